package com.zenvidor.hongyan.android.function.message.bean;

import com.zenvidor.hongyan.android.common.IBean;

/**
 * The intimacy (亲密度) config from the server; its fields are read by no code here.
 */
public class QinmiduConfig implements IBean {
}
