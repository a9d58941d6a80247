// Stand-in for the device framework: the extend service AIDL (freeform, waterfall, game mode, screen time).
package com.motorola.misc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Freeform and game mode, button touch maps, waterfall package lists and observers, feature
 * checks, and screen-time records carried in Bundles.
 */
public interface IMotoExtendService extends IInterface {
    void forceEnableFreeformMode(boolean enable, IBinder token) throws RemoteException;

    boolean enableButtonTouchEventMap(String buttonTouchEventMap, IBinder token) throws RemoteException;

    String[] getWaterfallChangedPackages() throws RemoteException;

    boolean addWaterfallChangedPackage(String packageName) throws RemoteException;

    boolean removeWaterfallChangedPackage(String packageName) throws RemoteException;

    boolean setWaterfallChangedPackages(String[] packageNames) throws RemoteException;

    void registerWaterfallObserver(IMotoWaterfallObserver observer) throws RemoteException;

    void unRegisterWaterfallObserver(IMotoWaterfallObserver observer) throws RemoteException;

    void setGameModeState(boolean isActive, Bundle gameModeOptions, IBinder token) throws RemoteException;

    boolean isMotoSxfSupported(String opPackageName) throws RemoteException;

    boolean isTouchEnhanceSupported(String opPackageName) throws RemoteException;

    boolean isDisplayEnhanceSupported(String opPackageName) throws RemoteException;

    long addScreenBlockUpTime(Bundle screenBlockUpTime) throws RemoteException;

    long updateScreenBlockUpTime(Bundle screenBlockUpTime) throws RemoteException;

    List<Bundle> getScreenBlockUpTimesList(int userId) throws RemoteException;

    long addTaskBlockUpInfo(Bundle taskBlockUpInfo) throws RemoteException;

    long updateTaskBlockUpInfo(Bundle taskBlockUpInfo) throws RemoteException;

    List<Bundle> getTaskBlockUpInfo() throws RemoteException;

    long addScreenAllowTime(Bundle screenAllowTime) throws RemoteException;

    long updateScreenAllowTime(Bundle screenAllowTime) throws RemoteException;

    long removeScreenAllowTime(Bundle screenAllowTime) throws RemoteException;

    boolean isAppScreenControlOpen(int userId) throws RemoteException;

    abstract class Stub extends Binder implements IMotoExtendService {
        public static IMotoExtendService asInterface(IBinder b) {
            // This stub only casts, unlike the framework's asInterface, which wraps a remote
            // binder in a proxy.
            return (IMotoExtendService) b;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
