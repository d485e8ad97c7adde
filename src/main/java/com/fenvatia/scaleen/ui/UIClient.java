/*
 * Keeps one process-wide list of AppStateListener objects and forwards app state changes to them.
 * getInstance hands out the single UIClient built by the lazy holder class, whose constructor
 * creates the static listener list. Callers add and remove listeners, and dispatchAppState maps an
 * AppState value to the matching callback on each listener. release clears and drops a non-empty
 * list, after which add, remove and dispatch do nothing.
 */
package com.fenvatia.scaleen.ui;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 所有界面的 UI 客户端，把 app 状态变化分发给已注册的监听
 */
public class UIClient {
    public static UIClient instance;
    /**
     * Static but assigned in the constructor, so each new UIClient replaces the shared list.
     */
    private static CopyOnWriteArrayList<AppStateListener> listeners;
    
    public UIClient(){
        listeners = new CopyOnWriteArrayList<UIClient.AppStateListener>();
    }

    public static UIClient getInstance() {
        if (instance == null) {
            instance = loadInstance();
        }

        return instance;
    }
    
    private static class InstanceHolder {
        private static UIClient instance = new UIClient();
    }
    
    private static UIClient loadInstance(){
        return InstanceHolder.instance;
    }
    
    public void addListener(AppStateListener listener ){
        if(listeners == null){
            return ;
        }
        // Duplicates by equals are ignored, so each registered listener is called once per
        // dispatch.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }
    
    public void removeListener(AppStateListener listener ){
        if(listeners == null){
            return ;
        }
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }
    
    /**
     * 清空监听列表
     */
    public void release() {
        // An empty list is left in place; only a non-empty one is cleared and set to null. Nothing
        // recreates it except constructing another UIClient.
        if (listeners != null && listeners.size() > 0) {
            listeners.clear();
            listeners = null;
        }
    }
    
    public enum AppState{
        background, running, home ,onresume
    }
    
    /**
     * app 的状态监听
     *
     */
    public interface AppStateListener{
        public void onHome();// home
        public void onBackground();// background
        public void onRunning();// running
        public void onAppResume();// onresume
    }
    
    /**
     * Iterates a snapshot, as CopyOnWriteArrayList iterators do, so listeners that add or remove
     * themselves during a callback do not disturb this pass. Null entries are skipped.
     */
    public void dispatchAppState(AppState state){
        AppStateListener listener = null;
        
        if(listeners == null){
            return ;
        }
        Iterator<AppStateListener> iterator = listeners.iterator();
        while(iterator.hasNext()){
            listener = iterator.next();
            if(listener == null){
                continue;
            }
            if(state == AppState.background){
                listener.onBackground();
            }else if(state == AppState.home){
                listener.onHome();
            }else if(state == AppState.running){
                listener.onRunning();
            }else if(state == AppState.onresume){
                listener.onAppResume();
            }
            
        }
    }
}
