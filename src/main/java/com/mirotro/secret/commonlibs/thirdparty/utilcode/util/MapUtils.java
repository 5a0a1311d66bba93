/*
 * Lets the user pick one of the installed third-party map apps and starts driving directions to a
 * point in it through a VIEW intent with a custom URI. navigationWrap checks which packages are
 * installed and shows a chooser on the top activity. It passes the chosen label to navigation,
 * which dispatches to the opener for that app. Coordinates come in as BD-09 strings. openGaoDeMap
 * and openTencentMap convert them with BD09ToGCJ02 first, while openBaiduMap passes them through
 * unchanged. The labels added in navigationWrap must match the switch cases in navigation exactly,
 * or the choice does nothing.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import feedback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {
    /**
     * These package names serve both the installed check and Intent.setPackage, so each URI is
     * delivered only to that app.
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap"; // 百度地图的包名
    public static final String PN_GAODE_MAP = "com.autonavi.minimap"; // 高德地图的包名
    public static final String PN_TENCENT_MAP = "com.tencent.map"; // 腾讯地图

    public static void navigationWrap(final String name, final String lat, final String lng) {
        // Labels are added in a fixed order, and the dialog index chosen later maps back into this
        // same order through mapStr.
        final List<String> mapList = new ArrayList<>();
        if (AppUtils.isAppInstalled(PN_BAIDU_MAP)) {
            mapList.add("百度地图");
        }
        if (AppUtils.isAppInstalled(PN_GAODE_MAP)) {
            mapList.add("高德地图");
        }
        if (AppUtils.isAppInstalled(PN_TENCENT_MAP)) {
            mapList.add("腾讯地图");
        }

        // If none of the three apps is installed, an error toast is shown and no dialog appears.
        if (EmptyUtils.isEmpty(mapList)) {
            ToastHelper.showError("亲，请安装第三方地图后再导航吧!");
            return;
        }

        final String[] mapStr = new String[mapList.size()];
        mapList.toArray(mapStr);

        Activity topActivity = ActivityUtils.getTopActivity();
        // With no usable top activity, the method returns quietly without showing anything.
        if (topActivity != null && !topActivity.isFinishing()) {
            AlertDialog.Builder b = new AlertDialog.Builder(topActivity);
            b.setCancelable(true);
            b.setTitle("选择要使用的第三方地图");
            b.setItems(mapStr, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the clicked row, so mapStr[which] is the label the user saw.
                    navigation(mapStr[which], name, lat, lng);
                }
            });
            b.show();
        }
    }

    /**
     * Passes null for all origin fields, so each URI carries only the destination. A label with no
     * matching case does nothing. Any exception thrown while converting, building or starting the
     * intent is caught and reported with an info toast.
     */
    public static void navigation(String mapName, String name, String lat, String lng) {

        try {
            switch (mapName) {
                case "百度地图":
                    openBaiduMap(ActivityUtils.getTopActivity(), null, null, null, lat, lng, name);
                    break;
                case "高德地图":
                    openGaoDeMap(ActivityUtils.getTopActivity(), null, null, null, lat, lng, name);
                    break;
                case "腾讯地图":
                    openTencentMap(ActivityUtils.getTopActivity(), null, null, null, lat, lng, name);
                    break;
            }
        } catch (Exception e) {
            ToastHelper.showInfo("打开第三方地图失败，请重试...");
            e.printStackTrace();
        }
    }

    /**
     * Removes the BD-09 shift. It subtracts the fixed offsets, then moves to polar form (radius z,
     * angle theta). It subtracts small sine and cosine corrections and converts back to Cartesian
     * form. The result is {lat, lng} as decimal strings. Unparsable input throws
     * NumberFormatException.
     */
    public static String[] BD09ToGCJ02(String bd_lat, String bd_lon) {
        double x = Double.parseDouble(bd_lon) - 0.0065;
        double y = Double.parseDouble(bd_lat) - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double gg_lat = z * Math.sin(theta);
        double gg_lng = z * Math.cos(theta);

        String[] latAndLng = new String[2];
        latAndLng[0] = gg_lat + "";
        latAndLng[1] = gg_lng + "";
        return latAndLng;
    }

    /**
     * Runs the same steps in reverse order and sign: it adds the corrections in polar form and
     * then adds the offsets. It also returns {lat, lng} strings.
     */
    public static String[] GCJ02ToBD09(String gg_lat, String gg_lng) {
        double x = Double.parseDouble(gg_lng), y = Double.parseDouble(gg_lat);
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        double bd_lat = z * Math.sin(theta) + 0.006;
        double bd_lng = z * Math.cos(theta) + 0.0065;

        String[] latAndLng = new String[2];
        latAndLng[0] = bd_lat + "";
        latAndLng[1] = bd_lng + "";
        return latAndLng;
    }

    /**
     * 打开百度地图
     */
    public static void openBaiduMap(Context context,
                                    String originLat,//B09纬度
                                    String originLng,//B09经度
                                    String originName,//起点描述
                                    String destLat,//B09纬度
                                    String destLng,//B09经度
                                    String destName//终点描述
    ) {

        // The origin part is added only when originLat is non-empty; originLng and originName are
        // not checked on their own. Values are appended as given, without encoding.
        StringBuilder sb = new StringBuilder();
        sb.append("baidumap://map/direction?mode=driving&");
        if (EmptyUtils.isNotEmpty(originLat)) {
            sb.append("origin=latlng:");
            sb.append(originLat).append(",").append(originLng);
            sb.append("|name:");
            sb.append(originName);
        }
        sb.append("&destination=latlng:").append(destLat)
                .append(",").append(destLng)
                .append("|name:").append(destName);

        String uri = sb.toString();
        // Because the package is fixed, startActivity throws ActivityNotFoundException if that app
        // cannot handle the URI, and navigation catches it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }

    /**
     * 打开高德地图
     */
    public static void openGaoDeMap(Context context,
                                    String originLat,//B09纬度
                                    String originLng,//B09经度
                                    String originName,//起点描述
                                    String destLat,//B09纬度
                                    String destLng,//B09经度
                                    String destName//终点描述
    ) {
        // This app gets GCJ-02 coordinates, so the BD-09 destination is converted before the URI
        // is built.
        String[] destGaoDeLatLng = BD09ToGCJ02(destLat, destLng);
        destLat = destGaoDeLatLng[0];
        destLng = destGaoDeLatLng[1];

        StringBuilder sb = new StringBuilder();
        sb.append("amapuri://route/plan?sourceApplication=demoapp");

        // The origin is converted and added only when originLat is non-empty, in the same way as
        // the destination.
        if (EmptyUtils.isNotEmpty(originLat)) {
            String[] originGaoDeLatLng = BD09ToGCJ02(originLat, originLng);
            originLat = originGaoDeLatLng[0];
            originLng = originGaoDeLatLng[1];

            sb.append("&sname=").append(originName);
            sb.append("&slat=").append(originLat);
            sb.append("&slon=").append(originLng);
        }

        // dev=0 and t=0 are fixed values appended to every route request.
        sb.append("&dlat=").append(destLat)
                .append("&dlon=").append(destLng)
                .append("&dname=").append(destName)
                .append("&dev=0&t=0");

        String uri = sb.toString();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }

    /**
     * 打开腾讯地图
     */
    public static void openTencentMap(Context context,
                                      String originLat,//B09纬度
                                      String originLng,//B09经度
                                      String originName,//起点描述
                                      String destLat,//B09纬度
                                      String destLng,//B09经度
                                      String destName//终点描述
    ) {
        // The same BD-09 to GCJ-02 conversion is used here as for the Gaode app.
        String[] destGaoDeLatLng = BD09ToGCJ02(destLat, destLng);
        destLat = destGaoDeLatLng[0];
        destLng = destGaoDeLatLng[1];

        StringBuilder sb = new StringBuilder();
        sb.append("qqmap://map/routeplan?type=drive&policy=0&referer=democorp");

        if (EmptyUtils.isNotEmpty(originLat)) {
            String[] originGaoDeLatLng = BD09ToGCJ02(originLat, originLng);
            originLat = originGaoDeLatLng[0];
            originLng = originGaoDeLatLng[1];

            sb.append("&from=").append(originName);
            // Coordinates go out as a single "lat,lng" pair in each coord parameter.
            sb.append("&fromcoord=").append(originLat).append(",").append(originLng);
        }

        sb.append("&to=").append(destName);
        sb.append("&tocoord=").append(destLat).append(",").append(destLng);

        String uri = sb.toString();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(uri));
        context.startActivity(intent);
    }

}
