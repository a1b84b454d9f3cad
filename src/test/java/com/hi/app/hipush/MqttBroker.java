package com.hi.app.hipush;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import pushserver.PushServer;

/**
 * The MQTT broker of runs and tests: moquette, in-process on 127.0.0.1. It lets in only the devices
 * the push server has certified (user = app user id) with the app key as password, and publishes
 * pushes to a topic as the push server would.
 */
public class MqttBroker {

	/** Each accepted connection as "user protocol-name version", each subscription as "user topic". */
	public final BlockingQueue<String> connects = new LinkedBlockingQueue<>(), subscriptions = new LinkedBlockingQueue<>();
	private final Server server = new Server();

	public MqttBroker(int port, PushServer pushServer, String appKey) throws IOException {
		Properties settings = new Properties();
		// The broker binds to loopback only.
		settings.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
		settings.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
		// Anonymous connections are refused, so every client passes through the authenticator
		// below.
		settings.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
		// Without persistence, stop() leaves no sessions or retained messages for the next run.
		settings.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
		server.startServer(new MemoryConfig(settings), Collections.singletonList(new AbstractInterceptHandler() {
			@Override
			public String getID() {
				return "hipush";
			}

			@Override
			public void onConnect(InterceptConnectMessage msg) {
				connects.add(msg.getUsername() + " " + msg.getProtocolName() + " " + msg.getProtocolVersion());
			}

			@Override
			public void onSubscribe(InterceptSubscribeMessage msg) {
				subscriptions.add(msg.getUsername() + " " + msg.getTopicFilter());
			}

			@Override
			public void onSessionLoopError(Throwable error) {
				error.printStackTrace();
			}
		}), null, (clientId, user, password) -> {
			synchronized (pushServer) {
				for (PushServer.Device device : pushServer.devices.values()) {
					if (device.appUserId.equals(user)) {
						// A known user with a null or different password is refused at once. An
						// unknown user falls through to false.
						return password != null && appKey.equals(new String(password, StandardCharsets.UTF_8));
					}
				}
			}
			return false;
		}, null);
	}

	public int getPort() {
		return server.getPort();
	}

	/** Publishes a push (QoS 1) to the topic, as the push server does. */
	public void publish(String topic, String payload) {
		// The message is published from inside the broker, with no client connection, at QoS 1
		// like real pushes.
		server.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE)
				.payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "pushserver");
	}

	public void stop() {
		server.stopServer();
	}
}
