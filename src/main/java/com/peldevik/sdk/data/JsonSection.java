package com.peldevik.sdk.data;

import org.json.JSONObject;

/**
 * JSON对象的段
 */
public interface JsonSection {
    /**
     * 获取 {@link JsonSection} 实例的 {@link JSONObject} 实现对象
     * 
     * @return {@link JsonSection} 的 {@link JSONObject} 对象
     */
    public JSONObject toJson();

    /**
     * 从 {@link JSONObject} 实例中获取相关数据
     * 
     * @param json 数据来源
     */
    public void fromJson(JSONObject json);

    /**
     * 获取该 {@link JsonSection} 的关键字描述组描述符
     * 
     * @return 关键字描述组标记
     */
    public String getSectionName();
}
