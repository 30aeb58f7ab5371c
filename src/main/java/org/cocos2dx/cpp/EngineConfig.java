/*
 * Keeps the reader's display and loading settings in the private SharedPreferences file
 * "engine_config". Each getter returns the stored value or a fixed default, and each setter writes
 * one key with a synchronous commit whose result is ignored. The night colors are constants rather
 * than stored values.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

public class EngineConfig {
    SharedPreferences preferences;
    public EngineConfig(Context context) {
        preferences = context.getSharedPreferences("engine_config",Context.MODE_PRIVATE);
    }

    /**
     * 正文背景图路径
     */
    public String getBgImg() {
        // Returns an empty path when no background image has been saved.
        return preferences.getString("bgimg","");
    }

    /**
     * 正文背景颜色
     */
    public String getBgColor() {
        return preferences.getString("bgcolor","#F5F5F5");
    }

    /**阅读页面 background-color*/
    public void setBgColor(String bgColor) {
        preferences.edit().putString("bgcolor",bgColor).commit();
    }
    /**阅读页面 color*/
    public String getFontColor() {
        return preferences.getString("fontcolor","#000000");
    }

    /**阅读页面字体颜色*/
    public void setFontColor(String fontColor) {
        preferences.edit().putString("fontcolor",fontColor).commit();
    }
    /** 是否是夜间模式*/
    public boolean isNightMode() {
        return preferences.getBoolean("isnight",false);
    }
    /** 设置是否是夜间模式*/
    public void setNightMode(boolean isNightMode) {
        // Only this flag is stored. The night colors below are fixed, and setting the flag leaves
        // the stored background and font colors unchanged.
        preferences.edit().putBoolean("isnight",isNightMode).commit();
    }

    /** 切换到夜间模式的时候，阅读页面 background-color*/
    public String getNightBgColor() {
        return "#001320";
    }
    /**切换到夜间模式的时候，阅读页面字体颜色*/
    public String getNightFontColor() {
        return "#204352";
    }

    public boolean isSaveBookAuto() {
        // Defaults to true, whereas autoPreloadNextChapter defaults to false.
        return preferences.getBoolean("autosave",true);
    }

    public void setSaveBookAuto(boolean saveAuto) {
        preferences.edit().putBoolean("autosave",saveAuto).commit();
    }

    public boolean autoPreloadNextChapter() {
        return preferences.getBoolean("autopreload",false);
    }

    public void setPreloadNextChapter(boolean autoPreload) {
        preferences.edit().putBoolean("autopreload",autoPreload).commit();
    }

    /**
     * Performs three separate commits in the order background color, image, font color, so the
     * three keys are not written as a single change.
     */
    public void setTheme(String bgImg,String bgColor,String fontColor) {
        setBgColor(bgColor);
        setBgImg(bgImg);
        setFontColor(fontColor);
    }

    public void setBgImg(String bgImgPath) {
        preferences.edit().putString("bgimg",bgImgPath).commit();
    }
}
