/*
 * Exposes login, logout and role upload through one singleton. Each call first runs CheckManager's
 * matching check, then hands off to UserAdapter.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.undefined.UserAdapter;
import com.quicksdk.apiadapter.undefined.check.CheckManager;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.ex.ExCollector;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        CheckManager.getInstance().checkLogin();
        UserAdapter.getInstance().login(activity);
    }

    public void logout(Activity activity) {
        CheckManager.getInstance().checkLogout();
        UserAdapter.getInstance().logout(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
        CheckManager.getInstance().checkSetGameRoleInfo(roleInfo, createRole);
        // The role name is copied into ExCollector before the upload; roleInfo must not be null,
        // since its getter is called here.
        ExCollector.roleName = roleInfo.getGameRoleName();
        UserAdapter.getInstance().setGameRoleInfo(activity, roleInfo, createRole);
    }
}
