/*
 * Stand-in for the Baidu map SDK's general listener type (the SDK is not served by any registry).
 * This project only hands an instance to BMapManager.init, so the type has no members.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
}
