package com.android.ttcjpaysdk.base.service;

/** Marks a service of the payment SDK. */
public interface ICJPayService {
}
