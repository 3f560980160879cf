/*
 * Subclasses here cast the argument to JSONObject and delegate to a typed overload.
 */
package co.evlevel.fit.logic.data;

//作为模型，提供Json解析的基础功能支持。
public abstract class BaseData {
    public abstract void decodeFromJson(Object d);
}
