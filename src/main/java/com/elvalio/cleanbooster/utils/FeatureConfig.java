/*
 * Holds build-time feature switches as constants, plus one value read from an XML file on the
 * system partition when the class loads. The ad constants are distinct single bits, so several can
 * be combined with bitwise OR. The status-bar value is parsed once during static initialization
 * through the two getConfigBooleanValue overloads. The file overload builds a DOM and hands its
 * root element to the element overload, and any failure falls back to the default.
 */
package com.elvalio.cleanbooster.utils;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 功能相关的属性集。 包括广告类型、是否需要验证PRO版权限、预览版控制等；
 */
public final class FeatureConfig {
    private static final String TAG = "FeatureConfig";

    public static final boolean USE_BP_DEBUG = true;

    // 去除广告
    public static final int AD_NOAD = 0x00000000;

    // 友盟sdk开关
    public static final int AD_UM = 0x00000001;

    // papaya广告
    public static final int AD_PAPAYA = 0x00000002;
    /**
     * Aliases the 0x2 flag rather than defining a new bit.
     */
    public static final int AD_DEFAULT = AD_PAPAYA;

    // ONLINE_SERVER 上线环境为true,开发环境为false
    public static boolean IS_ONLINE_SERVER;

    // admob广告
    public static final int AD_ADMOB = 0x00000004;

    // inmobi广告
    public static final int AD_INMOBI = 0x00000008;

    // 是否检查Pro版本
    public static final boolean CHECK_PRO_SDK = false;

    // 是否使用广告
    public static final boolean IS_AD_VERSION = true;

    public static final boolean IS_IN_MAIN_LAND = false;

    public static final boolean SMART_RESTOR_SETTINGS = false;

    public static final boolean PRO_DISABLED = true;

    public static final boolean AUTO_NETWORK_DATA_ENABLED = true;

    public static final boolean IS_PAID_BRANCH = false;
    public static final boolean IS_IAP_BRANCH = true;
    public static final boolean IS_ABOP_BRANCH = false;

    // 是否是分享板
    public static final boolean ISSHARE = false;
    // 是否打开统计上报模块
    public static final boolean STAT_REPORT_ENABLED = true;

    private static final String CONFIG_FILE = "/system/etc/dianxinos/powermgr/features_config.xml";
    private static final String BOOLEAN_VALUE_DISABLED = "0";
    private static final String TAG_STATUSBAR_ONGOING = "statusbar_ongoing";
    private static final String VALUE_ATTR_NAME = "value";

    /**
     * Computed once at class load, so later changes to the file are not seen until the process
     * restarts.
     */
    public static final boolean STATUSBAR_NOTIFICATION_DEFAULT = getConfigBooleanValue(TAG_STATUSBAR_ONGOING, true); // 状态栏变为notification开关；

    private static boolean getConfigBooleanValue(String tag, boolean defValue) {
        // A missing or unreadable file or malformed XML throws, and the catch below then returns
        // defValue.
        try {
            final File cnfFile = new File(CONFIG_FILE);
            final DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            final DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            final Document doc = docBuilder.parse(cnfFile);
            return getConfigBooleanValue(doc.getDocumentElement(), tag, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    private static boolean getConfigBooleanValue(Element rootNode, String tag, boolean defValue) {
        boolean value = defValue;

        // Searches all descendants and uses only the first element with this tag; later duplicates
        // are ignored.
        NodeList nodeList = rootNode.getElementsByTagName(tag);
        if (nodeList != null && nodeList.getLength() > 0) {
            Element elem = (Element)nodeList.item(0);
            String valStr = elem.getAttribute(VALUE_ATTR_NAME);
            // Only the exact string "0" turns the value off. An absent attribute (getAttribute
            // gives an empty string) or any other text, such as "false", keeps defValue, and
            // nothing here can turn a false default on.
            if (BOOLEAN_VALUE_DISABLED.equals(valStr)) {
                // Value is disabled, return false.
                value = false;
            }
        }

        return value;
    }
}
