/*
 * Reads and writes the system screen-brightness value and mode through Settings.System, using the
 * content resolver of the stored Context, and sets a brightness on one Activity's window. The
 * getters return a default when a read throws: 0 for the mode, MAX_BRIGHTNESS for the value. The
 * setters log any failure and return normally, so callers are never told that a write did not
 * take. recoverBrightnessSetting writes the system mode and value back first, then hands the
 * window a negative brightness so that it follows the system setting again.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

public class BrightnessSettings {

    private static final String TAG = BrightnessSettings.class.getSimpleName();
    /**
     * Used by every system-setting read and write here; setActScreenBrightness uses the Activity
     * it is given instead.
     */
    Context context;
    /**
     * The 0–255 scale of the system setting, also the divisor that turns a value into the 0–1
     * float a window expects.
     */
    public static final int MAX_BRIGHTNESS = 255;
    public static final int MIN_BRIGHTNESS = 30;

    public BrightnessSettings(Context context){
        this.context=context;
    }



    /**
     * 恢复亮度设置状态
     *
     * @param activity
     * @param brightnessMode
     * @param brightnessValue
     */
    private void recoverBrightnessSetting(Activity activity,
                                          int brightnessMode, int brightnessValue) {
        setBrightnessMode(brightnessMode);
        setSysScreenBrightness(brightnessValue);

        // -1 * 255 goes through setActScreenBrightness as -255 / 255f = -1.0f; a negative window
        // brightness drops the per-window override, so the restored system value shows.
        setActScreenBrightness(activity,-1 * MAX_BRIGHTNESS);

    }

    /**
     * System: 亮度调节模式
     *
     * @return 0 为手动调节, 1 为自动调节
     */
    public int getBrightnessMode() {
        // Returned unchanged when the read throws, so a failure looks the same as manual mode (0).
        int mode = 0;
        try {
            mode = Settings.System.getInt( context.getContentResolver() , Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            Log.e(TAG, "获得当前屏幕的亮度模式失败：", e);
        }

        return mode;
    }


    /**
     * 通过Activity的ContentResolver获得系统亮度值，失败时使用 getSysScreenBrightness()
     *
     * @return  0 ~ MAX_BRIGHTNESS
     */
    public int getCurrentActivityBrightness( Activity activity ) {
        ContentResolver contentResolver = activity.getContentResolver();
        // A read that throws here falls back to getSysScreenBrightness, which reads the same
        // setting through the stored context and yields MAX_BRIGHTNESS if that also fails.
        int brightness = -1 ;
        try {
            brightness = Settings.System.getInt( contentResolver , Settings.System.SCREEN_BRIGHTNESS);

        } catch ( Exception e) {
            // 0 ~ MAX_BRIGHTNESS
            brightness = getSysScreenBrightness();

        }

        return brightness;
    }


    /**
     * System : 获得当前系统的亮度值
     *
     * @return 0 ~ 255
     */
    public int getSysScreenBrightness() {
        // Default when the read throws: full brightness (255).
        int screenBrightness = MAX_BRIGHTNESS;
        try {
            screenBrightness = Settings.System.getInt( context.getContentResolver() , Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e)	{
            Log.e(TAG, "获得当前系统的亮度值失败：", e);
        }

        return screenBrightness;
    }



    /**
     * Activity : 调整屏幕亮度
     *
     * @param activity
     */
    public void setActScreenBrightness( Activity activity , int brightness) {

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The float cast keeps the division from being integer division: 128 gives 128 / 255f ≈
        // 0.502, whereas int division would give 0 for any value below 255.
        lp.screenBrightness = brightness / (float) MAX_BRIGHTNESS;
        activity.getWindow().setAttributes(lp);

    }

    /**
     * 设置系统当前的亮度调节模式
     *
     * @param mode -- 0为手动调节, 1为自动调节
     */
    public void setBrightnessMode(int mode) {
        // Writing system settings throws a SecurityException when the app lacks write permission;
        // that case is only logged.
        try {
            /** 调整亮度模式 */
            Settings.System.putInt( context.getContentResolver() ,
            Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            Log.e(TAG, "设置当前屏幕的亮度模式失败：", e);
        }

    }

    /**
     * System : 设置系统当前的亮度值
     *
     * @param brightness  -- 0 ~ MAX_BRIGHTNESS
     */
    public void setSysScreenBrightness(int brightness) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // The URI is looked up so that observers of this setting can be told after the write.
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);

            Settings.System.putInt( resolver , Settings.System.SCREEN_BRIGHTNESS , brightness);

            /** 通知改变 */
            resolver.notifyChange(uri, null);

        } catch (Exception e) {
            Log.e(TAG, "设置当前系统的亮度值失败：", e);
        }

    }


    public void showBrightnessSettingsDialog( Activity activity ) {

        if( activity!=null ){
            getSysScreenBrightness();
            if (getBrightnessMode() == 1)
            {
            }
        }
    }

}
