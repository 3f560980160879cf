package co.evlevel.fit.core;

/*
* 全局变量 (AppContext的另一个名字，成员全部继承自AppContext)
* */
public final class AppState extends AppContext {
}
