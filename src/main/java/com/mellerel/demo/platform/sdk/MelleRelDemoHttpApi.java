package com.mellerel.demo.platform.sdk;

import com.mellerel.framework.MelleRelHttpApi;

/**
 * The demo vendor's requests go through the framework's client.
 */
public class MelleRelDemoHttpApi extends MelleRelHttpApi {
}
