package com.evlera.etone.etonechatframe.service;

import android.app.Service;

/**
 * 聊天服务的基类。EtoneService brings its own onBind, onCreate, onStart, onStartCommand and onDestroy.
 */
public abstract class BaseService extends Service {
}
