/*
 * Holds the agreement and policy addresses; RocketCn.protocolAddress fills both from the SDK
 * config through onBackend.
 */
package com.bytedance.ttgame.rocketapi;

/** The addresses of the privacy policy and the user agreement, from the SDK config. */
public class ProtocolAddress {
    public String userAgreementUrl;
    public String privacyPolicy;

    public ProtocolAddress(String userAgreementUrl, String privacyPolicy) {
        this.userAgreementUrl = userAgreementUrl;
        this.privacyPolicy = privacyPolicy;
    }
}
