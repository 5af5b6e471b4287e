/*
 * Holds small helpers: a role check that caches the only role when there is nothing to choose,
 * regex checks for passwords and for landline or 400/800 numbers, and a watermark that draws the
 * time and the cached user's name on a copy of a photo.
 */
package com.qualelin.server.kinclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.qualelin.server.kinclient.login.data.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能介绍：
 * 通用工具
 */
public class Utils {

    /**
     * 是否需要选择角色：多于一个角色时需要选择；只有一个（或没有）时直接缓存该角色
     */
    public static boolean isChooseRole() {
        List<UserInfo.RoleInfo> roles = CacheUtil.getUserInfo().getRoleList();
        if (roles != null && roles.size() > 1) {
            return true;
        }
        // With exactly one non-null role that role is cached; otherwise the cached role is set to
        // empty strings, so no earlier role is left behind.
        if (roles != null && roles.size() == 1 && roles.get(0) != null) {
            CacheUtil.setRoleInfo(roles.get(0).getRoleId(), roles.get(0).getRoleName());
        } else {
            CacheUtil.setRoleInfo("", "");
        }
        return false;
    }

    /**
     * 密码为字母与数字组合，且不少于8个字符
     */
    public static boolean isValidPassword(String pwd) {
        // Needs at least one digit and one letter, and only ASCII letters or digits, 8 or more:
        // abc12345 passes, abcdefgh and abc_1234 fail.
        return !TextUtils.isEmpty(pwd) && pwd.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,}$");
    }

    /**
     * 固定电话（可带区号、分机号）或400/800电话
     */
    public static boolean isValidContact(String contact) {
        // 010-12345678-123 and 400-123-4567 pass; 13812345678 fails, since without a leading 0
        // only 7 or 8 digits may come before the extension.
        return !TextUtils.isEmpty(contact)
                && (contact.matches("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$")
                || contact.matches("^[48]00-?\\d{3}-?\\d{4}$"));
    }

    /**
     * 照片加水印：右下角写入拍摄时间及当前用户
     */
    public static Bitmap getWatermarkBitmap(Context context, Bitmap src) {
        if (src == null) return null;
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        // A 1200 px wide photo gets 50 px text and a 25 px margin; the 12 px floor takes over
        // below 288 px width.
        paint.setTextSize(Math.max(bitmap.getWidth() / 24f, 12f));
        paint.setTextAlign(Paint.Align.RIGHT);
        float margin = paint.getTextSize() / 2;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        String name = CacheUtil.getUserInfo().getName();
        float y = bitmap.getHeight() - margin;
        canvas.drawText(time, bitmap.getWidth() - margin, y, paint);
        if (!TextUtils.isEmpty(name)) {
            // The name sits one text height plus half a margin above the time: on a 1600 px high
            // photo with 50 px text, the time baseline is at 1575 and the name at 1512.5.
            canvas.drawText(name, bitmap.getWidth() - margin, y - paint.getTextSize() - margin / 2, paint);
        }
        return bitmap;
    }
}
