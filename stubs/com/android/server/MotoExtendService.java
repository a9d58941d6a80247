// Stand-in for the device framework: the extend system service (freeform, waterfall packages, game mode, screen time).
package com.android.server;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.UserHandle;

import com.motorola.misc.IMotoExtendService;
import com.motorola.misc.IMotoWaterfallObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class MotoExtendService extends IMotoExtendService.Stub {
    private boolean mFreeformForced;
    private String mButtonTouchEventMap;
    private final Set<String> mWaterfallChangedPackages = new LinkedHashSet<>();
    private final List<IMotoWaterfallObserver> mWaterfallObservers = new ArrayList<>();
    private boolean mGameModeActive;
    private Bundle mGameModeOptions;
    private boolean mMotoSxfSupported;
    private boolean mTouchEnhanceSupported;
    private boolean mDisplayEnhanceSupported;
    // Screen time records by their "_id", which the service gives out.
    private final Map<Long, Bundle> mScreenBlockUpTimes = new LinkedHashMap<>();
    private final Map<Long, Bundle> mTaskBlockUpInfos = new LinkedHashMap<>();
    private final Map<Long, Bundle> mScreenAllowTimes = new LinkedHashMap<>();
    private long mLastId;
    private final Set<Integer> mScreenControlUsers = new HashSet<>();

    @Override
    public synchronized void forceEnableFreeformMode(boolean enable, IBinder token) {
        mFreeformForced = enable;
    }

    /** Holds the map; true when it differs from the one held before. */
    @Override
    public synchronized boolean enableButtonTouchEventMap(String buttonTouchEventMap, IBinder token) {
        boolean changed = !Objects.equals(buttonTouchEventMap, mButtonTouchEventMap);
        mButtonTouchEventMap = buttonTouchEventMap;
        return changed;
    }

    @Override
    public synchronized String[] getWaterfallChangedPackages() {
        return mWaterfallChangedPackages.toArray(new String[0]);
    }

    @Override
    public boolean addWaterfallChangedPackage(String packageName) throws RemoteException {
        synchronized (this) {
            if (!mWaterfallChangedPackages.add(packageName)) {
                return false;
            }
        }
        notifyWaterfallObservers();
        return true;
    }

    @Override
    public boolean removeWaterfallChangedPackage(String packageName) throws RemoteException {
        synchronized (this) {
            if (!mWaterfallChangedPackages.remove(packageName)) {
                return false;
            }
        }
        notifyWaterfallObservers();
        return true;
    }

    /** Replaces the list; true when it changed. */
    @Override
    public boolean setWaterfallChangedPackages(String[] packageNames) throws RemoteException {
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(packageNames));
        synchronized (this) {
            if (packages.equals(mWaterfallChangedPackages)) {
                return false;
            }
            mWaterfallChangedPackages.clear();
            mWaterfallChangedPackages.addAll(packages);
        }
        notifyWaterfallObservers();
        return true;
    }

    private void notifyWaterfallObservers() throws RemoteException {
        List<IMotoWaterfallObserver> observers;
        synchronized (this) {
            observers = new ArrayList<>(mWaterfallObservers);
        }
        for (IMotoWaterfallObserver observer : observers) {
            observer.onWaterfallExpandedPackagesChanged(getWaterfallChangedPackages());
        }
    }

    @Override
    public synchronized void registerWaterfallObserver(IMotoWaterfallObserver observer) {
        if (!mWaterfallObservers.contains(observer)) {
            mWaterfallObservers.add(observer);
        }
    }

    @Override
    public synchronized void unRegisterWaterfallObserver(IMotoWaterfallObserver observer) {
        mWaterfallObservers.remove(observer);
    }

    @Override
    public synchronized void setGameModeState(boolean isActive, Bundle gameModeOptions, IBinder token) {
        mGameModeActive = isActive;
        mGameModeOptions = gameModeOptions;
    }

    @Override
    public synchronized boolean isMotoSxfSupported(String opPackageName) {
        return mMotoSxfSupported;
    }

    @Override
    public synchronized boolean isTouchEnhanceSupported(String opPackageName) {
        return mTouchEnhanceSupported;
    }

    @Override
    public synchronized boolean isDisplayEnhanceSupported(String opPackageName) {
        return mDisplayEnhanceSupported;
    }

    /** Gives the record a new "_id" and holds it; returns the id. */
    private synchronized long add(Map<Long, Bundle> records, Bundle record) {
        record.putLong("_id", ++mLastId);
        records.put(mLastId, record);
        return mLastId;
    }

    /** Replaces the record with the same "_id"; returns the number of records replaced. */
    private synchronized long update(Map<Long, Bundle> records, Bundle record) {
        return records.replace(record.getLong("_id"), record) != null ? 1 : 0;
    }

    private synchronized List<Bundle> ofUser(Map<Long, Bundle> records, int userId) {
        List<Bundle> list = new ArrayList<>();
        for (Bundle record : records.values()) {
            if (record.getInt("user_id") == userId) {
                list.add(record);
            }
        }
        return list;
    }

    @Override
    public long addScreenBlockUpTime(Bundle screenBlockUpTime) {
        return add(mScreenBlockUpTimes, screenBlockUpTime);
    }

    @Override
    public long updateScreenBlockUpTime(Bundle screenBlockUpTime) {
        return update(mScreenBlockUpTimes, screenBlockUpTime);
    }

    @Override
    public List<Bundle> getScreenBlockUpTimesList(int userId) {
        return ofUser(mScreenBlockUpTimes, userId);
    }

    @Override
    public long addTaskBlockUpInfo(Bundle taskBlockUpInfo) {
        return add(mTaskBlockUpInfos, taskBlockUpInfo);
    }

    @Override
    public long updateTaskBlockUpInfo(Bundle taskBlockUpInfo) {
        return update(mTaskBlockUpInfos, taskBlockUpInfo);
    }

    /** The records of the calling user (a binder call here runs in the caller's process). */
    @Override
    public List<Bundle> getTaskBlockUpInfo() {
        return ofUser(mTaskBlockUpInfos, UserHandle.getUserId(Process.myUid()));
    }

    @Override
    public long addScreenAllowTime(Bundle screenAllowTime) {
        return add(mScreenAllowTimes, screenAllowTime);
    }

    @Override
    public long updateScreenAllowTime(Bundle screenAllowTime) {
        return update(mScreenAllowTimes, screenAllowTime);
    }

    @Override
    public synchronized long removeScreenAllowTime(Bundle screenAllowTime) {
        return mScreenAllowTimes.remove(screenAllowTime.getLong("_id")) != null ? 1 : 0;
    }

    @Override
    public synchronized boolean isAppScreenControlOpen(int userId) {
        return mScreenControlUsers.contains(userId);
    }

    public synchronized boolean isFreeformModeForced() { // stand-in: device side
        return mFreeformForced;
    }

    public synchronized boolean isGameModeActive() { // stand-in: device side
        return mGameModeActive;
    }

    public synchronized Bundle getGameModeOptions() { // stand-in: device side
        return mGameModeOptions;
    }

    /** Which game enhancements the device's hardware and build support. */
    public synchronized void setSupportedFeatures(boolean motoSxf, boolean touchEnhance,
            boolean displayEnhance) { // stand-in: device side
        mMotoSxfSupported = motoSxf;
        mTouchEnhanceSupported = touchEnhance;
        mDisplayEnhanceSupported = displayEnhance;
    }

    /** The user turned app screen control on or off for a user, in the screen time app. */
    public synchronized void setAppScreenControlOpen(int userId, boolean open) { // stand-in: device side
        if (open) {
            mScreenControlUsers.add(userId);
        } else {
            mScreenControlUsers.remove(userId);
        }
    }
}
