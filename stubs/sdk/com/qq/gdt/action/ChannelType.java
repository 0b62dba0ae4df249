// Stand-in for GDT action's channel types (see GDTAction.java).
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
