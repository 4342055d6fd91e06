/*
 * Keeps an embedded map's UI settings and marker animations in step with calls from the web side.
 * The setters push each option to the map and record it in mSetting as 1 or 0, and compareAndSet
 * applies only the fields of an incoming setting that are not -1. Markers are found by the id of
 * the Marker object attached to each on-screen marker. playMarkerAnimation lifts a marker and lets
 * it fall back. translateMarker moves a marker, records where it ended and tells the web side when
 * it finishes, using two caches that cleanAnimCache empties.
 */
package com.alipay.mobile.embedview;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.apmap.AdapterAMap;
import com.alipay.mobile.apmap.animation.AdapterAnimation;
import com.alipay.mobile.apmap.animation.AdapterAnimationSet;
import com.alipay.mobile.apmap.animation.AdapterScaleAnimation;
import com.alipay.mobile.apmap.animation.AdapterTranslateAnimation;
import com.alipay.mobile.apmap.model.AdapterLatLng;
import com.alipay.mobile.apmap.model.AdapterMarker;
import com.alipay.mobile.apmap.model.AdapterPolyline;
import com.alipay.mobile.apmap.util.AdapterUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class H5EmbedMapViewHolder {

    private H5EmbedMapView mapView;

    /**
     * The options last applied through this holder, stored as 1 or 0.
     */
    public H5EmbedMapView.MapSetting mSetting;

    public List<AdapterPolyline> mAdapterPolylines = new ArrayList<AdapterPolyline>();

    /**
     * Keyed by the Marker object's id: where each marker's last finished translate left it.
     */
    public final Map<String, AdapterLatLng> mAnimPositionCache = new HashMap<String, AdapterLatLng>();
    /**
     * Keyed by the map marker's own getId(), not the Marker object's id. It holds the markers
     * whose translate animation is running and is read and written under a lock on this holder.
     */
    public final Set<String> mAnimStateCache = new HashSet<String>();

    public static float SCALE_DEFAULT = 16;


    public H5EmbedMapViewHolder(H5EmbedMapView mapView) {
        this.mapView = mapView;
        mSetting = new H5EmbedMapView.MapSetting();
    }

    /**
     * A field of -1 means the caller left that option out, so the current value stays. A null
     * logoPosition is skipped the same way.
     */
    public final void compareAndSet(H5EmbedMapView.MapSetting setting) {
        if (setting.gestureEnable != -1) {
            setGestureEnable(setting.gestureEnable == 1);
        }
        if (setting.showCompass != -1) {
            setShowCompass(setting.showCompass == 1);
        }
        if (setting.showScale != -1) {
            setShowScale(setting.showScale == 1);
        }
        if (setting.tiltGesturesEnabled != -1) {
            setTiltGesturesEnable(setting.tiltGesturesEnabled == 1);
        }
        if (setting.showMapText != -1) {
            setShowMapText(setting.showMapText == 1);
        }
        if (setting.trafficEnabled != -1) {
            setTrafficEnable(setting.trafficEnabled == 1);
        }
        if (setting.logoPosition != null) {
            applyLogoPosition(setting.logoPosition);
        }
    }

    private void applyLogoPosition(H5EmbedMapView.LogoPos logoPosition) {
        mSetting.logoPosition = logoPosition;
        try {
            // The logo centre arrives in dp and is converted to pixels for the map. Any failure
            // here is logged and the other settings still apply.
            int x = DensityUtil.dip2px(mapView.getContext(), logoPosition.centerX);
            int y = DensityUtil.dip2px(mapView.getContext(), logoPosition.centerY);
            LoggerFactory.getTraceLogger().error("H5EmbedMapViewHolder", "x = " + x + " y = " + y + " logoPosition.x =" + logoPosition.centerX + " logoPosition.y" + logoPosition.centerY);
            mapView.getAMap().getUiSettings().setLogoCenter(x,  y);
        } catch (Throwable throwable) {
            LoggerFactory.getTraceLogger().error("H5EmbedMapViewHolder", Log.getStackTraceString(throwable));
        }
    }

    /**
     * One flag drives both tilt and rotate gestures, but only the tilt state is recorded in
     * mSetting.
     */
    public final void setTiltGesturesEnable(boolean enable) {
        mSetting.tiltGesturesEnabled = enable ? 1 : 0;
        mapView.getAMap().getUiSettings().setTiltGesturesEnabled(enable);
        mapView.getAMap().getUiSettings().setRotateGesturesEnabled(enable);
    }

    public final void setShowMapText(boolean show) {
        mSetting.showMapText = show ? 1 : 0;
        mapView.getAMap().showMapText(show);
    }

    public final void setShowScale(boolean show) {
        mSetting.showScale = show ? 1 : 0;
        mapView.getAMap().getUiSettings().setScaleControlsEnabled(show);
    }

    public final void setShowCompass(boolean show) {
        mSetting.showCompass = show ? 1 : 0;
        mapView.getAMap().getUiSettings().setCompassEnabled(show);
    }

    public final void setGestureEnable(boolean gestureEnabled) {
        mSetting.gestureEnable = gestureEnabled ? 1 : 0;
        mapView.getAMap().getUiSettings().setAllGesturesEnabled(gestureEnabled);
    }

    public final void setTrafficEnable(boolean trafficEnabled) {
        mSetting.trafficEnabled = trafficEnabled ? 1 : 0;
        mapView.getAMap().setTrafficEnabled(trafficEnabled);
    }

    /**
     * Searches only the markers the map returns from getMapScreenMarkers, and returns null when no
     * attached Marker has a matching id.
     */
    private AdapterMarker findMarkerById(String markerId) {
        List<AdapterMarker> markers = mapView.getAMap().getMapScreenMarkers();
        for (AdapterMarker adapterMarker : markers) {
            if (adapterMarker != null && adapterMarker.getObject() instanceof H5EmbedMapView.Marker) {
                H5EmbedMapView.Marker marker = (H5EmbedMapView.Marker) adapterMarker.getObject();
                if (TextUtils.equals(marker.id, markerId)) {
                    return adapterMarker;
                }
            }
        }
        return null;
    }

    public final void playMarkerAnimation(String markerId, int distance) {
        if (AdapterUtil.isMarkerAnimAvailable()) {
            final AdapterMarker adapterMarker = findMarkerById(markerId);
            if (adapterMarker == null) {
                return;
            }
            AdapterAMap aMap = mapView.getAMap();
            AdapterAnimationSet animationSet = new AdapterAnimationSet(false);
            AdapterLatLng latLng = adapterMarker.getPosition();
            Point target = aMap.getProjection().toScreenLocation(latLng);
            // Finds a point 50 dp above the marker on screen and projects it back to a coordinate,
            // so the jump height stays the same on screen at any zoom.
            target.y = (int) (target.y - mapView.convertDp(50));
            AdapterLatLng latLngDestination = aMap.getProjection().fromScreenLocation(target);
            AdapterTranslateAnimation animationUp = new AdapterTranslateAnimation(latLngDestination);
            animationUp.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    double value;
                    // Rises from 0 at the start to 0.5 at the midpoint and falls back to 0 at the
                    // end, so the marker jumps and lands. At input 0.75 the value is 0.5 -
                    // sqrt(0.25 * 0.75), about 0.07.
                    if(input <= 0.5){
                        value = 0.5 - 2*(0.5 - input) * (0.5 - input);
                    }
                    else{
                        value = 0.5 - Math.sqrt((input- 0.5f)*(1.5f - input));
                    }
                    return (float) value;
                }
            });
            animationUp.setDuration(600);

            AdapterScaleAnimation animationScale = new AdapterScaleAnimation(1.1f, 1f, 0.9f, 1f);
            animationScale.setInterpolator(new AccelerateInterpolator());
            animationScale.setDuration(600);

            animationSet.addAnimation(animationUp);
            animationSet.addAnimation(animationScale);
            adapterMarker.setAnimation(animationSet);
            adapterMarker.startAnimation();
        }
    }

    public final void translateMarker(final H5EmbedMapView.TranslateMarker translate, final H5BridgeContext bridgeContext) {
        if (AdapterUtil.isMarkerAnimAvailable()) {
            final AdapterMarker adapterMarker = findMarkerById(translate.markerId);
            if (adapterMarker == null) {
                return;
            }
            final AdapterLatLng latLngDestination = new AdapterLatLng(translate.destination.latitude, translate.destination.longitude);
            AdapterAnimation animation = new AdapterTranslateAnimation(latLngDestination);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(translate.duration);

            // Sets the rotation only when the marker moves more than 0.000002 degrees in latitude
            // or longitude, so a move to the same spot keeps its heading. The angle is stored as
            // 360 minus the computed bearing or the requested rotate value.
            if (Math.abs(latLngDestination.getLatitude() - adapterMarker.getPosition().getLatitude()) > 0.000002 || Math.abs(latLngDestination.getLongitude() - adapterMarker.getPosition().getLongitude()) > 0.000002) {
                if (translate.autoRotate) {
                    float rotate = H5MapUtils.calculateRotate(adapterMarker.getPosition().getLatitude(), adapterMarker.getPosition().getLongitude(), latLngDestination.getLatitude(), latLngDestination.getLongitude());
                    adapterMarker.setRotateAngle(360.0f - rotate);
                } else {
                    adapterMarker.setRotateAngle(360 - translate.rotate);
                }
            }

            animation.setAnimationListener(new AdapterAnimation.AdapterAnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // Leaves the marker at the destination, caches that position for
                    // getPositionFromAnimCache, clears the running flag so a later translate can
                    // start, and then tells the web side which element and translateMarkerId
                    // finished.
                    adapterMarker.setPosition(latLngDestination);
                    if (adapterMarker.getObject() instanceof H5EmbedMapView.Marker) {
                        H5EmbedMapView.Marker marker = (H5EmbedMapView.Marker) adapterMarker.getObject();
                        mAnimPositionCache.put(marker.id, latLngDestination);
                    }
                    synchronized (H5EmbedMapViewHolder.this) {
                        mAnimStateCache.remove(adapterMarker.getId());
                    }

                    JSONObject params = new JSONObject();
                    JSONObject dataMap = new JSONObject();
                    dataMap.put("element", translate.element);
                    dataMap.put("translateMarkerId", translate.translateMarkerId);
                    params.put("data", dataMap);
                    bridgeContext.sendToWeb("nbcomponent.map.animationEnd", params, null);
                    LoggerFactory.getTraceLogger().info("H5EmbedMapViewHolder", "animationEnd id:" + translate.markerId);
                }
            });
            adapterMarker.setFlat(true);
            adapterMarker.setAnimation(animation);
            // The check and the add happen under one lock, so the marker is started only when it
            // is not already in mAnimStateCache. A second call while one translate is running
            // starts nothing new.
            synchronized (this) {
                if (!mAnimStateCache.contains(adapterMarker.getId())) {
                    mAnimStateCache.add(adapterMarker.getId());
                    adapterMarker.startAnimation();
                }
            }
        }
    }

    /**
     * Clears both caches. A listener whose animation is still running will add its end position
     * back when it finishes.
     */
    public final void cleanAnimCache() {
        mAnimPositionCache.clear();
        mAnimStateCache.clear();
    }

    /**
     * Returns null for a marker with no finished translate.
     */
    public final AdapterLatLng getPositionFromAnimCache(String id) {
        return mAnimPositionCache.get(id);
    }
}
