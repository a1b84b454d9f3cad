/*
 * The check runs once, in the constructor. It first looks for blocked package strings in the app's
 * package name and in the current call stack. Only if none match does it ask RSLicenseChecker to
 * validate a license file, falling back to a second file name, and then to double-check it. The
 * license's option string is then turned into a sum of PatternType codes. Callers read the outcome
 * through getLicenseResult, getCheckedStatus or checkOption, and checkOption can lower the stored
 * result when a requested pattern type is not covered.
 */
package com.quarira.transkey.util;

import android.content.Context;

import com.dalleria.license.RSLicenseChecker;
import com.quarira.transkey.pattern.zhanghai.ObjectStringDecoder;

public class LicenseVerifier {

    private static final String EMPTY = "";
    private static final int ERROR_CODE = -1000;

    private final String licenseFileName;
    private final Context context;
    private final String logTag = getClass().getSimpleName();
    /**
     * A negative value means the license failed. It is set by checkLicense and may later be
     * overwritten with -1000 by checkOption.
     */
    private int licenseResult;
    /**
     * This is the sum of the codes of the PatternType labels listed in the license options. It
     * stays 0 if any step before the option parsing fails.
     */
    private int optionFlags;

    /**
     * These entries are compared by exact equality against the package name and by substring
     * against each stack frame in isTampered.
     */
    private final String[] blockedPackages = new String[] {
            TransKeyHttpConnection.decodeString(EMPTY),
            ObjectStringDecoder.decode((Object) EMPTY),
            TransKeyHttpConnection.decodeString(EMPTY),
            ObjectStringDecoder.decode((Object) EMPTY),
            TransKeyHttpConnection.decodeString(EMPTY),
            ObjectStringDecoder.decode((Object) EMPTY),
            TransKeyHttpConnection.decodeString(EMPTY),
            ObjectStringDecoder.decode((Object) EMPTY),
            TransKeyHttpConnection.decodeString(EMPTY),
            ObjectStringDecoder.decode((Object) EMPTY),
            TransKeyHttpConnection.decodeString(EMPTY),
    };

    public LicenseVerifier(Context context, String licenseFileName) {
        this.licenseFileName = licenseFileName;
        this.context = context;
        this.licenseResult = 0;
        this.optionFlags = 0;
        // Because the check runs here, the getters already reflect the license state as soon as
        // the object is built.
        this.checkLicense();
    }

    private void checkLicense(){

        boolean result = this.isTampered();

        DebugLog.logDebug(logTag,TransKeyHttpConnection.decodeString(EMPTY) + result);

        if(!result){

            DebugLog.logDebug(logTag,ObjectStringDecoder.decode((Object) EMPTY) + this.licenseFileName);

            RSLicenseChecker licenseChecker = RSLicenseChecker.getInstance(context);

            // The first attempt uses the given file name with a decoded suffix appended.
            licenseResult = licenseChecker.checkLicenseFile(this.licenseFileName + TransKeyHttpConnection.decodeString(EMPTY));
            DebugLog.logDebug(logTag, ObjectStringDecoder.decode((Object) EMPTY) + licenseResult);

            if (licenseResult < 0) {

                // The second attempt uses a fixed decoded file name. If that also returns a
                // negative result, the method returns early, so the double check and option
                // parsing never run.
                licenseResult = licenseChecker.checkLicenseFile(TransKeyHttpConnection.decodeString(EMPTY));
                if(licenseResult < 0){
                    return;
                }
            }

            boolean doubleResult = licenseChecker.doubleCheckLicense();
            DebugLog.logDebug(logTag, ObjectStringDecoder.decode((Object) EMPTY) + doubleResult);

            if (doubleResult){
                String scheme = licenseChecker.getSchema_Options();
                DebugLog.logDebug(logTag, TransKeyHttpConnection.decodeString(EMPTY) + scheme);

                if(null != scheme) {
                    String[] options = scheme.split(ObjectStringDecoder.decode((Object) EMPTY));

                    // Sum the flags of every pattern type named in the license options
                    for(String option : options){
                        for(PatternType p : PatternType.values()){
                            if(option.equals(p.getLabel())){
                                 // For example, options naming types whose codes are 1 and 4 give
                                 // optionFlags 5.
                                 optionFlags += p.code;
                            }
                        }
                    }
                }

                DebugLog.logDebug(logTag, TransKeyHttpConnection.decodeString(EMPTY) + optionFlags);
            }else{
                // A failed double check forces the result negative even when the file check
                // succeeded.
                licenseResult = -1 ;
            }
        }
    }

    public int getLicenseResult(){
        return licenseResult;
    }

    public int getCheckedStatus(){
        // Passing null skips the option test and returns the stored result unchanged.
        return this.checkOption(null);
    }

    public int checkOption(PatternType type){

        // Once the result is negative, it is returned as it is and no flag test is made.
        if( null != type && licenseResult < 0 ){
            return licenseResult;
        }

        if( null != type) {

            // The type passes only if all of its code bits are present. With flags 5, a code of 4
            // gives 4&5 = 4 and passes, while a code of 2 gives 2&5 = 0 and fails. A failure
            // stores -1000, which every later call will return.
            if(type.getCode() != (type.getCode() & optionFlags)){
                licenseResult = -1000;
            }

            DebugLog.logDebug(logTag, ObjectStringDecoder.decode((Object) EMPTY) + licenseResult);
        }
        return licenseResult;
    }

    // True when the app's package or any stack frame matches a blocked package
    public boolean isTampered(){

        boolean result = false;

        for(String s : blockedPackages)
            if( context.getPackageName().equals(s) ) {
                result = true;
                break;
            }

        // A fresh exception captures the current call chain. Each frame's text, which includes the
        // class and method name, is searched for each blocked string.
        for( StackTraceElement se : (new Exception()).getStackTrace() ){
            for(String s : blockedPackages)
                if( se.toString().contains(s) ) {
                    result = true;
                    break;
                }
            if (result) {
                break;
            }
        }
        return result;
    }
}
