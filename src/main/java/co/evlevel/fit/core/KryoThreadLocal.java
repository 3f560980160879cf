package co.evlevel.fit.core;

import com.esotericsoftware.kryo.Kryo;

/*
* 每个线程一个Kryo对象
* */
final class KryoThreadLocal extends ThreadLocal<Kryo> {

    @Override
    protected Kryo initialValue() {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(false);
        return kryo;
    }
}
