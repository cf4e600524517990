package com.talvetor.palmHospital.navigation.map;

import com.baidu.mapapi.MKGeneralListener;

/**
 * The one listener that the map manager is started with.
 */
public class MapGeneralListener implements MKGeneralListener {
    private static final MapGeneralListener instance = new MapGeneralListener();

    public static MapGeneralListener getInstance() {
        return instance;
    }
}
