package com.quicksdk.ex;

/**
 * What a crash report carries of the game: the role name of the last setGameRoleInfo.
 */
public class ExCollector {
    public static volatile String roleName = "";
}
