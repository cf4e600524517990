/*
 * Holds process-wide state for the app: the Baidu map manager and its init result, the Security
 * setup, and three preference-backed values (hospital name, hospital mark, sub-hospital flag). It
 * also keeps three objects as Java-serialized private files: hospital detail, personal info and
 * the sub-hospital list. Each getter loads lazily on first call and then serves the cached field,
 * and each setter updates the field and persists it at once. Preference values are committed on
 * the caller's thread, while file writes are queued on one background executor whose savers read
 * the package-private fields. onCreate must run first, because it sets the static instance and the
 * preferences.
 */
package com.talvetor.palm.shdiyifuyinghospital.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.baidu.mapapi.BMapManager;
import com.talvetor.guahao.Security.Security;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.navigation.map.MapGeneralListener;
import com.talvetor.server.config.ServerConfig;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.SubHospitalEntity;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 掌上医院的全局Application类，提供初始化和全局变量访问功能
 */
public class PalmHospitalApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static PalmHospitalApplication instance = null;

    private final String baiduMapKeyName  = "BaiduMapKey";  // 百度地图的API密钥名

    private SharedPreferences prefs;

    private SharedPreferences.Editor prefsEditor;


    private BMapManager mapManager = null;

    /**
     * Holds the boolean from the latest BMapManager.init call and stays false until initBaiduMap
     * runs.
     */
    private boolean mapInitialized = false;

    private String hospitalName;
    private String hospitalMark;

    /**
     * 是否有分院
     * -1 表示还没读取
     */
    private int hasSubHospitalState = -1;

     /**
      * Package-private so the saver classes can read them at write time; null until the first get
      * or set.
      */
     HospitalDetailEntity hospitalDetail;
     ArrayList<SubHospitalEntity> subHospitalList;
     PersonalInfo personalInfo;

    /**
     * Runs the savers one after another, so two saves of the same file never write it at once.
     */
    private final ExecutorService saver = Executors.newSingleThreadExecutor();


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Prefs go first because the preference getters need them. One try wraps all three steps,
        // so an exception in an earlier step skips the later ones and is only printed.
        try {

            initPrefs();

            initBaiduMap(this);

            initSecurity();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PalmHospitalApplication getInstance() {
        return instance;
    }


    private void initPrefs() {
        prefs = getSharedPreferences("sub_hospital_infos", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * 初始化百度地图
     */
    public void initBaiduMap(Context ctx) {
        // The manager is created once and reused, so a repeat call only re-runs init with the key.
        if (null == mapManager) {
            mapManager = new BMapManager(ctx);
        }

        String key = getBaiduMapKey();
        mapInitialized = mapManager.init(key, MapGeneralListener.getInstance());

    }

    private void initSecurity() {
        Security.init(this, ServerConfig.getAppKey(this));
    }


    public BMapManager getMapManager() {
        return mapManager;
    }


    public boolean isMapInitialized() {
        return mapInitialized;
    }

    public void setMapInitialized(boolean mapInited) {
        mapInitialized = mapInited;
    }


    /**
     * 读取百度地图的密钥
     *
     * @return 密钥
     */
    public String getBaiduMapKey() {
        // Keeps this initial value when the package lookup throws NameNotFoundException.
        String key = "";
        try {
            key = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(baiduMapKeyName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return key;
    }


    public HospitalDetailEntity getHospitalDetail() {
        try {
            // Reads the file only while the field is null; after that the cached object is
            // returned even if the file changes.
            if(hospitalDetail == null) {
                try (ObjectInputStream read = new ObjectInputStream(openFileInput("hospitalInfo"))) {
                    hospitalDetail = (HospitalDetailEntity) read.readObject();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure, such as no file yet or a stream of another class, replaces the
            // field with a default-constructed entity and queues its save, so the next launch
            // reads that entity.
            hospitalDetail = new HospitalDetailEntity();
            saveHospitalDetail();
        }
        return hospitalDetail;
    }

    public void setHospitalDetail(HospitalDetailEntity hospitalDetail) {
        this.hospitalDetail = hospitalDetail;
        saveHospitalDetail();
    }

    public PersonalInfo getPersonalInfo() {

        try {
            if(personalInfo == null) {
                try (ObjectInputStream read = new ObjectInputStream(openFileInput("personalInfo"))) {
                    personalInfo = (PersonalInfo) read.readObject();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            personalInfo = new PersonalInfo();
            savePersonalInfo();
        }
        return personalInfo;
    }

    public boolean hasSubHospital() {
        // -1 triggers one read from preferences, where a missing key gives 0.
        if (hasSubHospitalState == -1) {
            hasSubHospitalState = prefs.getInt("KEY_HAS_SUB_HOSPITAL", 0);
        }

        // Only the stored value 1 counts as true.
        return (hasSubHospitalState == 1);
    }

    public void setHasSubHospital(boolean hasSubHospital) {

        if (hasSubHospital) {
            hasSubHospitalState = 1;
        } else {
            hasSubHospitalState = 0;
        }

        prefsEditor.putInt("KEY_HAS_SUB_HOSPITAL", hasSubHospitalState);
        // commit writes to disk synchronously on the calling thread before returning.
        prefsEditor.commit();
    }

    public String getHospitalMark() {
        if (hospitalMark == null) {
            // Falls back to the resource default when the key is absent. putString with null
            // removes the key, so after setHospitalMark(null) the next get returns that default
            // again.
            hospitalMark = prefs.getString("KEY_HOSPITAL_MARK", getString(R.string.hospital_header_id));
        }
        return hospitalMark;
    }

    public void setHospitalMark(String mark) {
        hospitalMark = mark;
        prefsEditor.putString("KEY_HOSPITAL_MARK", mark);
        prefsEditor.commit();
    }

    public String getHospitalName() {
        if (hospitalName == null) {
            hospitalName = prefs.getString("KEY_HOSPITAL_NAME", getString(R.string.pls_select_hospital));
        }
        return hospitalName;
    }

    public void setHospitalName(String name) {
        hospitalName = name;
        prefsEditor.putString("KEY_HOSPITAL_NAME", name);
        prefsEditor.commit();
    }

    public ArrayList<SubHospitalEntity> getSubHospitalList() {
        try {
            if (subHospitalList == null) {
                try (ObjectInputStream read = new ObjectInputStream(openFileInput("subHospitalList"))) {
                    // The cast checks only that the object is an ArrayList; element types are not
                    // checked here.
                    subHospitalList = (ArrayList<SubHospitalEntity>) read.readObject();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            subHospitalList = new ArrayList<SubHospitalEntity>();
            saveSubHospitalList();
        }

        return subHospitalList;
    }

    public void setSubHospitalList(ArrayList<SubHospitalEntity> subHospitalList) {
        this.subHospitalList = subHospitalList;
        saveSubHospitalList();
    }

    public void setPersonalInfo(PersonalInfo personalInfo) {
        this.personalInfo = personalInfo;
        savePersonalInfo();
    }

    private void saveSubHospitalList() {
        // Each save runs on the saver thread. The saver reads the field when it runs, so it writes
        // the current value, not the value at call time.
        saver.execute(new SubHospitalListSaver(this));
    }

    private void savePersonalInfo() {
        saver.execute(new PersonalInfoSaver(this));
    }

    private void saveHospitalDetail() {
        saver.execute(new HospitalDetailSaver(this));
    }
}
