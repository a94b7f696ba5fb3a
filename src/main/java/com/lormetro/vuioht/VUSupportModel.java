/*
 * Maps the device-type codes granted by the current license to display model names, and uses them
 * to decide which devices the app may work with. Five per-category getters fetch the license from
 * VUSerialValidator, translate its codes through modelNameByCode and share one null contract.
 * getSupportModels, getSupportModelsAll and isSupportedDevice are built on top of those getters.
 * Apart from the fixed lookup table no state is kept, so every call reads the license again and
 * reflects whatever it holds at that moment.
 */
package com.lormetro.vuioht;

import android.text.TextUtils;

import com.lormetro.vuioht.model.license.DeviceTypeDto;
import com.lormetro.vuioht.model.license.LicenseDto;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is static, so callers use the class directly and it holds no instance state.
 */
public class VUSupportModel {
    /**
     * Display names handed to callers; modelNameByCode stores these same constants, so the
     * contains checks further down keep matching if a value is edited.
     */
    public static final String VURM_BP_X9 = "X9 BT";
    public static final String VURM_BP_Z5 = "Z5";
    public static final String VURM_BP_X5 = "X5 BT";
    public static final String VURM_BP_X3 = "X3 BT";

    public static final String VURM_PO_SA300 = "SA300";
    public static final String VURM_PO_SA310 = "SA310";
    public static final String VURM_PO_SB210 = "SB210";

    public static final String VURM_BG_HT100 = "HT100-B";
    public static final String VURM_BG_HS200 = "HS200";
    public static final String VURM_BG_JS200 = "JS200";

    public static final String VURM_TM_HC700 = "HC700 BT";

    public static final String VURM_BF_LS212B = "WF262 (LS212-B)";
    public static final String VURM_BF_WG260 = "WG260";

    /**
     * Advertised device names; none of the three is in modelNameByCode, and the methods below
     * compare against the same strings written as literals rather than these constants.
     */
    public static final String VURM_BPM = "RM_BPM";
    public static final String VURM_SPO2 = "RM_SPO2";
    public static final String VUROSSMAX = "ROSSMAX";

    /**
     * License code to display name, e.g. "RM_BF_LS212-B" gives "WF262 (LS212-B)"; it is filled
     * once in the anonymous subclass initializer and only read afterwards, and codes absent from
     * it are dropped by the getters.
     */
    private static final HashMap modelNameByCode = new HashMap() {
        {
            put("RM_BP_X9", VURM_BP_X9);
            put("RM_BP_Z5", VURM_BP_Z5);
            put("RM_BP_X5", VURM_BP_X5);
            put("RM_BP_X3", VURM_BP_X3);
            put("RM_PO_SA300", VURM_PO_SA300);
            put("RM_PO_SA310", VURM_PO_SA310);
            put("RM_PO_SB210", VURM_PO_SB210);
            put("RM_BG_HT100", VURM_BG_HT100);
            put("RM_BG_HS200", VURM_BG_HS200);
            put("RM_BG_JS200", VURM_BG_JS200);
            put("RM_TM_HC700", VURM_TM_HC700);
            put("RM_BF_LS212-B", VURM_BF_LS212B);
            put("RM_BF_WG260", VURM_BF_WG260);
        }
    };

    /**
     * Returns the licensed blood-pressure display names under a contract shared by its four
     * sibling getters: no license gives an empty list, a license whose device type is null gives
     * null, and a null code list gives an empty list; every caller in this class checks for null
     * before use.
     */
    static ArrayList getSupportModelsBloodPressure() {
        ArrayList<String> supportModels = new ArrayList<>();
        LicenseDto license = VUSerialValidator.getLicenseDto();
        if (null == license) {
            return supportModels;
        }
        DeviceTypeDto deviceType = license.getDeviceType();
        if (null == deviceType) {
            return null;
        }
        ArrayList<String> codes = deviceType.getBloodPressure();
        if (null != codes) {
            for (String code : codes) {
                // An unknown code maps to null, which TextUtils.isEmpty treats as empty, so it is
                // skipped silently; a code repeated in the license is added twice.
                String name = (String) modelNameByCode.get(code);
                if (!TextUtils.isEmpty(name)) {
                    supportModels.add(name);
                }
            }
        }
        return supportModels;
    }

    /**
     * Lists the licensed display names that fit one advertised device name, walking the categories
     * in the order blood pressure, glucose, pulse oximetry, thermometer, weight scale. Example:
     * license blood-pressure codes RM_BP_X5 and RM_BP_X3 with model "ROSSMAX" give ["X5 BT", "X3
     * BT"], and the other categories add nothing. model is dereferenced, so it must be non-null.
     * With no license or a null device type the result is empty, never null.
     */
    public static ArrayList<String> getSupportModels(String model) {
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> supportModels;
        //BP
        supportModels = getSupportModelsBloodPressure();
        if (null != supportModels) {
            if (model.equals("RM_BPM")) {
                if (supportModels.contains(VURM_BP_X9)) {
                    result.add(VURM_BP_X9);
                }
                if (supportModels.contains(VURM_BP_Z5)) {
                    result.add(VURM_BP_Z5);
                }
                if (supportModels.contains(VURM_BP_X5)) {
                    result.add(VURM_BP_X5);
                }
                if (supportModels.contains(VURM_BP_X3)) {
                    result.add(VURM_BP_X3);
                }
            }
            if (model.equals("ROSSMAX")) {
                if (supportModels.contains(VURM_BP_X5)) {
                    result.add(VURM_BP_X5);
                }
                if (supportModels.contains(VURM_BP_X3)) {
                    result.add(VURM_BP_X3);
                }
            }
        }
        //Glucose
        supportModels = getSupportModelsBloodGlucose();
        if (null != supportModels) {
            // Prefix match, so any name starting with TBMT qualifies, as with JS200 below; the
            // remaining names need an exact match.
            if (model.startsWith("TBMT")) {
                if (supportModels.contains(VURM_BG_HT100)) {
                    result.add(VURM_BG_HT100);
                }
            }
            if (model.equals("Tysonbio_BGM")) {
                if (supportModels.contains(VURM_BG_HS200)) {
                    result.add(VURM_BG_HS200);
                }
            }
            if (model.startsWith("JS200")) {
                if (supportModels.contains(VURM_BG_JS200)) {
                    result.add(VURM_BG_JS200);
                }
            }
        }
        //Pulse Oximetry
        supportModels = getSupportModelsPulseOximetry();
        if (null != supportModels) {
            if (model.equals("RM_SP BT")) {
                if (supportModels.contains(VURM_PO_SB210)) {
                    result.add(VURM_PO_SB210);
                }
            }
            // These two blocks test the same names, so SA310 always comes before SA300 here, while
            // the RM_SPO2 block below gives the order SB210, SA300, SA310.
            if (model.equals("LBUart16Byte") || model.equals("rossmax SA3XX")) {
                if (supportModels.contains(VURM_PO_SA310)) {
                    result.add(VURM_PO_SA310);
                }
            }
            if (model.equals("LBUart16Byte") || model.equals("rossmax SA3XX")) {
                if (supportModels.contains(VURM_PO_SA300)) {
                    result.add(VURM_PO_SA300);
                }
            }
            if (model.equals("RM_SPO2")) {
                if (supportModels.contains(VURM_PO_SB210)) {
                    result.add(VURM_PO_SB210);
                }
                if (supportModels.contains(VURM_PO_SA300)) {
                    result.add(VURM_PO_SA300);
                }
                if (supportModels.contains(VURM_PO_SA310)) {
                    result.add(VURM_PO_SA310);
                }
            }
        }
        //Thermometer
        supportModels = getSupportModelsThermometer();
        if (null != supportModels) {
            if (model.equals("RM_FH")) {
                if (supportModels.contains(VURM_TM_HC700)) {
                    result.add(VURM_TM_HC700);
                }
            }
        }
        //Weight Scale
        supportModels = getSupportModelsWeightScale();
        if (null != supportModels) {
            if (model.equals("LS212-B")) {
                if (supportModels.contains(VURM_BF_LS212B)) {
                    result.add(VURM_BF_LS212B);
                }
            }
            if (model.equals("RM_BF_WG260")) {
                if (supportModels.contains(VURM_BF_WG260)) {
                    result.add(VURM_BF_WG260);
                }
            }
        }
        return result;
    }

    /**
     * Concatenates the five category lists in a fixed order. Unlike getSupportModels, a null
     * device type returns null here rather than an empty list, while a missing license still gives
     * an empty list.
     */
    public static ArrayList<String> getSupportModelsAll() {
        ArrayList<String> supportModelsAll = new ArrayList<>();
        ArrayList supportModels;
        LicenseDto license = VUSerialValidator.getLicenseDto();
        if (null == license) {
            return supportModelsAll;
        }
        DeviceTypeDto deviceType = license.getDeviceType();
        if (null == deviceType) {
            return null;
        }
        supportModels = getSupportModelsBloodPressure();
        if (null != supportModels) {
            supportModelsAll.addAll(supportModels);
        }
        supportModels = getSupportModelsBloodGlucose();
        if (null != supportModels) {
            supportModelsAll.addAll(supportModels);
        }
        supportModels = getSupportModelsPulseOximetry();
        if (null != supportModels) {
            supportModelsAll.addAll(supportModels);
        }
        supportModels = getSupportModelsThermometer();
        if (null != supportModels) {
            supportModelsAll.addAll(supportModels);
        }
        supportModels = getSupportModelsWeightScale();
        if (null != supportModels) {
            supportModelsAll.addAll(supportModels);
        }
        return supportModelsAll;
    }

    /**
     * Same steps as the blood-pressure getter but reading getBloodGlucose; the pulse-oximetry,
     * thermometer and weight-scale getters below differ only in which DeviceTypeDto list they
     * read.
     */
    public static ArrayList<String> getSupportModelsBloodGlucose() {
        ArrayList<String> supportModels = new ArrayList<>();
        LicenseDto license = VUSerialValidator.getLicenseDto();
        if (null == license) {
            return supportModels;
        }
        DeviceTypeDto deviceType = license.getDeviceType();
        if (null == deviceType) {
            return null;
        }
        ArrayList<String> codes = deviceType.getBloodGlucose();
        if (null != codes) {
            for (String code : codes) {
                String name = (String) modelNameByCode.get(code);
                if (!TextUtils.isEmpty(name)) {
                    supportModels.add(name);
                }
            }
        }
        return supportModels;
    }

    public static ArrayList<String> getSupportModelsPulseOximetry() {
        ArrayList<String> supportModels = new ArrayList<>();
        LicenseDto license = VUSerialValidator.getLicenseDto();
        if (null == license) {
            return supportModels;
        }
        DeviceTypeDto deviceType = license.getDeviceType();
        if (null == deviceType) {
            return null;
        }
        ArrayList<String> codes = deviceType.getPulseOximetry();
        if (null != codes) {
            for (String code : codes) {
                String name = (String) modelNameByCode.get(code);
                if (!TextUtils.isEmpty(name)) {
                    supportModels.add(name);
                }
            }
        }
        return supportModels;
    }

    public static ArrayList<String> getSupportModelsThermometer() {
        ArrayList<String> supportModels = new ArrayList<>();
        LicenseDto license = VUSerialValidator.getLicenseDto();
        if (null == license) {
            return supportModels;
        }
        DeviceTypeDto deviceType = license.getDeviceType();
        if (null == deviceType) {
            return null;
        }
        ArrayList<String> codes = deviceType.getThermometer();
        if (null != codes) {
            for (String code : codes) {
                String name = (String) modelNameByCode.get(code);
                if (!TextUtils.isEmpty(name)) {
                    supportModels.add(name);
                }
            }
        }
        return supportModels;
    }

    public static ArrayList<String> getSupportModelsWeightScale() {
        ArrayList<String> supportModels = new ArrayList<>();
        LicenseDto license = VUSerialValidator.getLicenseDto();
        if (null == license) {
            return supportModels;
        }
        DeviceTypeDto deviceType = license.getDeviceType();
        if (null == deviceType) {
            return null;
        }
        ArrayList<String> codes = deviceType.getWeight();
        if (null != codes) {
            for (String code : codes) {
                String name = (String) modelNameByCode.get(code);
                if (!TextUtils.isEmpty(name)) {
                    supportModels.add(name);
                }
            }
        }
        return supportModels;
    }

    /**
     * Decides whether a scanned device may be used under the current license. A license without a
     * device type accepts every device; with no license every getter returns an empty list, so the
     * answer is false. device.getName() must be non-null. With checkWithVersion false, a matching
     * advertised name plus any licensed model of that category is enough; with it true, the RM_BPM
     * and RM_SPO2 branches also require the DeviceInfo model string to match.
     */
    static boolean isSupportedDevice(VUBleDevice device, boolean checkWithVersion) {
        LicenseDto license = VUSerialValidator.getLicenseDto();
        if (null != license && null == license.getDeviceType()) {
            return true;
        }
        boolean result = false;
        DeviceInfo deviceInfo = device.getDeviceInfo();
        String deviceName = device.getName();
        // Missing DeviceInfo yields "", which fails every prefix and equality test on model, so
        // with checkWithVersion true such a device is rejected in the RM_BPM and RM_SPO2 branches.
        String model = null == deviceInfo ? "" : deviceInfo.getModel();
        //Blood Pressure
        ArrayList supportModelsBP = getSupportModelsBloodPressure();
        if (supportModelsBP != null) {
            if (deviceName.equals("RM_BPM")) {
                if (supportModelsBP.contains(VURM_BP_X3)) {
                    if (checkWithVersion) {
                        // OR-accumulates, so any one licensed prefix is enough: model "X5 v2" with
                        // X3 BT and X5 BT licensed fails the X3 test, passes the X5 test, and the
                        // result is true.
                        result |= model.startsWith("X3");
                    } else {
                        result = true;
                    }
                }
                if (supportModelsBP.contains(VURM_BP_X5)) {
                    if (checkWithVersion) {
                        result |= model.startsWith("X5");
                    } else {
                        result = true;
                    }
                }
                if (supportModelsBP.contains(VURM_BP_X9)) {
                    if (checkWithVersion) {
                        result |= model.startsWith("X9");
                    } else {
                        result = true;
                    }
                }
                if (supportModelsBP.contains(VURM_BP_Z5)) {
                    if (checkWithVersion) {
                        result |= model.startsWith("Z5");
                    } else {
                        result = true;
                    }
                }
            }
            // An X3 or X5 license alone accepts ROSSMAX; checkWithVersion is not consulted.
            if (deviceName.equals("ROSSMAX")) {
                if (supportModelsBP.contains(VURM_BP_X3) || supportModelsBP.contains(VURM_BP_X5)) {
                    result = true;
                }
            }
        }
        //Glucose
        ArrayList supportModelsGU = getSupportModelsBloodGlucose();
        if (supportModelsGU != null) {
            if (deviceName.startsWith("TBMT")) {
                if (supportModelsGU.contains(VURM_BG_HT100)) {
                    result = true;
                }
            }
            if (deviceName.equals("Tysonbio_BGM")) {
                if (supportModelsGU.contains(VURM_BG_HS200)) {
                    result = true;
                }
            }
            if (deviceName.startsWith("JS200")) {
                if (supportModelsGU.contains(VURM_BG_JS200)) {
                    result = true;
                }
            }
        }
        //Thermometer
        ArrayList supportModelsTM = getSupportModelsThermometer();
        if (supportModelsTM != null) {
            if (deviceName.equals("RM_FH")) {
                if (supportModelsTM.contains(VURM_TM_HC700)) {
                    result = true;
                }
            }
        }
        //Weight Scale
        ArrayList supportModelsWS = getSupportModelsWeightScale();
        if (supportModelsWS != null) {
            if (deviceName.equals("LS212-B")) {
                if (supportModelsWS.contains(VURM_BF_LS212B)) {
                    result = true;
                }
            }
            if (deviceName.equals("RM_BF_WG260")) {
                if (supportModelsWS.contains(VURM_BF_WG260)) {
                    result = true;
                }
            }
        }
        //PulseOximetry
        ArrayList supportModelsPO = getSupportModelsPulseOximetry();
        if (supportModelsPO != null) {
            // The later assignment result = flag overwrites earlier outcomes, which does no harm
            // because no earlier branch matches the name RM_SPO2, so result is still false when
            // this point is reached.
            if (deviceName.equals("RM_SPO2")) {
                boolean flag = false;
                if (supportModelsPO.contains(VURM_PO_SA300)) {
                    // Either an SA300 or an SA310 license accepts the models "SA310" and "SA3XX",
                    // while SB210 needs exactly "SB210"; these are exact equals tests, unlike the
                    // blood-pressure prefixes, so "SA310-1" fails.
                    if (!checkWithVersion || model.equals("SA310") || model.equals("SA3XX")) {
                        flag = true;
                    }
                }
                if (supportModelsPO.contains(VURM_PO_SA310)) {
                    if (checkWithVersion) {
                        flag = flag || model.equals("SA310") || model.equals("SA3XX");
                    } else {
                        flag = true;
                    }
                }
                if (supportModelsPO.contains(VURM_PO_SB210)) {
                    if (checkWithVersion) {
                        flag = flag || model.equals("SB210");
                    } else {
                        flag = true;
                    }
                }
                result = flag;
            }else {
                if (supportModelsPO.contains(VURM_PO_SA300)) {
                    if (deviceName.equals("rossmax SA3XX") || deviceName.equals("LBUart16Byte")) {
                        result = true;
                    }
                }
                if (supportModelsPO.contains(VURM_PO_SA310)) {
                    if (deviceName.equals("rossmax SA3XX") || deviceName.equals("LBUart16Byte")) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
