/*
 * Reports whether the screen has a notch by calling a vendor static method through reflection.
 * isHuaweiNotch makes that check only when the manufacturer string is exactly HUAWEI and returns
 * false otherwise.
 */
package app.ui.decoration;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

import timber.log.Timber;

import via.driver.general.AppContext;

public class NotchDetector {

    public static boolean hasNotch(Context mContext) {
        boolean result = false;
        try {
            ClassLoader classLoader = mContext.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // For a static method the receiver passed to invoke is ignored, so passing the Class
            // object works.
            result = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Timber.e("hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Timber.e("hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Timber.e("hasNotchInScreen Exception");
        } finally {
            // Returning from finally yields result after any caught failure, so every failure
            // reads as false.
            return result;
        }
    }

    public static boolean isHuaweiNotch() {
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            return hasNotch(AppContext.getApp());
        }
        return false;
    }

}
