/*
 * Holds the licence file's raw text as read, before it is parsed.
 */
package com.dalleria.license;

final class Response {

    final String content;

    Response(String content) {
        this.content = content;
    }
}
