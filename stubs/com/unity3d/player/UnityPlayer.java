package com.unity3d.player;

/**
 * Stand-in for Unity's player (Unity is not to be had here): a message for the game's scripts is
 * printed to standard output, so a run shows what the scripts receive.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity <- " + gameObject + "." + method + " " + message);
    }
}
