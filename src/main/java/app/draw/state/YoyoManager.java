/*
 * Reads and updates the yoyo counters held on the cached UserDto and on the global config in
 * GlobalInfoStore. Queries treat a missing user or config as zero or false, except canWatchVideo.
 * Each write persists the whole UserDto through setUserDto and then posts a user UI event so views
 * refresh. pickYoyoSpeed turns the configured speed range into one of five spin speeds.
 */
package app.draw.state;

import cn.lanlelin.draw.model.SlotMachineNumberModel;
import cn.mirelin.boxfun.data.model.AppGlobalInfoDto;
import cn.mirelin.boxfun.data.model.UserDto;

import app.common.CommonUtils;
import app.common.EventDispatcher;
import app.common.GlobalInfoStore;
import app.core.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class YoyoManager {
    public static YoyoManager instance;

    /**
     * Lazily creates the single instance, taking the class lock only while it is still null and
     * checking again inside so two threads cannot both create one.
     */
    public static YoyoManager getInstance() {
        if (instance == null) {
            synchronized (YoyoManager.class) {
                if (instance == null) {
                    instance = new YoyoManager();
                }
            }
        }
        return instance;
    }

    public int getClockInDay() {
        UserDto userDto = GlobalInfoStore.getInstance().getUserDto();
        if (userDto == null) {
            return 0;
        }
        return userDto.getClockInDay();
    }

    public int getYoyoJoinVideoNum() {
        AppGlobalInfoDto appGlobalInfoDto = GlobalInfoStore.getInstance().getAppGlobalInfo();
        if (appGlobalInfoDto == null) {
            return 0;
        }
        return appGlobalInfoDto.getYoyoJoinVideoNum();
    }

    /**
     * A clockIn value of 0 means not yet clocked in; recordClockIn sets it to 1.
     */
    public boolean canClockIn() {
        UserDto userDto = GlobalInfoStore.getInstance().getUserDto();
        if (userDto == null) {
            return false;
        }
        return userDto.getClockIn() == 0;
    }

    /**
     * With no user loaded this returns true, unlike the other checks; otherwise watching is
     * allowed while the user's video count is below the configured limit, e.g. 2 watched of 3
     * allows one more.
     */
    public boolean canWatchVideo() {
        UserDto userDto = GlobalInfoStore.getInstance().getUserDto();
        if (userDto == null) {
            return true;
        }
        int yoyoJoinVideoNum = getYoyoJoinVideoNum();
        return userDto.getYoyoVideoNum() < yoyoJoinVideoNum;
    }

    public boolean hasYoyoNum() {
        UserDto userDto = GlobalInfoStore.getInstance().getUserDto();
        if (userDto == null) {
            return false;
        }
        return userDto.getYoyoNum() > 0;
    }

    public void recordClockIn(int clockInDay) {
        UserDto userDto = GlobalInfoStore.getInstance().getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setClockInDay(clockInDay);
        userDto.setClockIn(1);
        GlobalInfoStore.getInstance().setUserDto(AppContext.getContext(), userDto);
        EventDispatcher.postUserUIEvent();
    }

    /**
     * Ten models, one per digit 0 to 9, in ascending order.
     */
    public List<SlotMachineNumberModel> createSlotNumbers() {
        List<SlotMachineNumberModel> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(new SlotMachineNumberModel(i));
        }
        return list;
    }

    /**
     * Without config it starts a config load and returns the slowest speed, 10, instead of
     * waiting. Otherwise it draws a number from 1 to yoyoSpeedEnd: 1 to 4 give 10, 15, 20 and 25,
     * and anything higher gives 30. With yoyoSpeedEnd 4 the speed is never 30; with 8, each value
     * below 5 has chance 1/8 and 30 has 4/8. A yoyoSpeedEnd of 0 or less makes Random.nextInt
     * throw IllegalArgumentException.
     */
    public int pickYoyoSpeed() {
        AppGlobalInfoDto appGlobalInfoDto = GlobalInfoStore.getInstance().getAppGlobalInfo();
        int yoyoSpeed = 30;
        if (null == appGlobalInfoDto) {
            CommonUtils.loadGlobalConfig(AppContext.getContext());
            CommonUtils.logDebug("最慢");
            return 10;
        }
        int yoyoSpeedEnd = appGlobalInfoDto.getYoyoSpeedEnd();
        Random random = new Random();
        int nextInt = random.nextInt(yoyoSpeedEnd) + 1;
        switch (nextInt) {
            case 1:
                CommonUtils.logDebug("最慢");
                yoyoSpeed = 10;
                break;
            case 2:
                CommonUtils.logDebug("慢");
                yoyoSpeed = 15;
                break;
            case 3:
                CommonUtils.logDebug("中等");
                yoyoSpeed = 20;
                break;
            case 4:
                CommonUtils.logDebug("快");
                yoyoSpeed = 25;
                break;
            default:
                CommonUtils.logDebug("最快");
                yoyoSpeed = 30;
                break;
        }
        return yoyoSpeed;
    }

    public void saveYoyoNum(int yoyoNum) {
        UserDto userDto = GlobalInfoStore.getInstance().getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setYoyoNum(yoyoNum);
        GlobalInfoStore.getInstance().setUserDto(AppContext.getContext(), userDto);
        EventDispatcher.postUserUIEvent();
    }

    /**
     * Sets both counters before a single save, so one persist and one UI event cover both changes.
     */
    public void saveYoyoNumAndVideoNum(int yoyoNum, int videoNum) {
        UserDto userDto = GlobalInfoStore.getInstance().getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setYoyoNum(yoyoNum);
        userDto.setYoyoVideoNum(videoNum);
        GlobalInfoStore.getInstance().setUserDto(AppContext.getContext(), userDto);
        EventDispatcher.postUserUIEvent();
    }
}
