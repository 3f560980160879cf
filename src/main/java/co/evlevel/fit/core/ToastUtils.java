package co.evlevel.fit.core;

/*
* ToastUtil的另一个名字
* */
public final class ToastUtils extends ToastUtil {
}
