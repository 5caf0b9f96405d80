/*
 * New game entry with name and desc; toString returns only name, so text renderings show it.
 */
package com.zalrezo.pay.model.response;

/**
 * 新游戏
 */
public class NewGameInfo {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return name;
    }
}
