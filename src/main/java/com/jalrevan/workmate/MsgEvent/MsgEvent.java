/*
 * Groups small value classes, each named after another component and carrying only what its
 * constructor was given: most wrap a single int, one wraps a list of integers, one carries two
 * positions and a menu name, and one carries a flag with a position. Every value is fixed at
 * construction except MyGridViewAdapter's position, which has a setter. None of the classes checks
 * its input, so any int, a null list or a null name is stored and returned unchanged.
 */
package com.jalrevan.workmate.MsgEvent;

import java.util.List;

public class MsgEvent {
    public static class SysinfoAdapter {
        private int msg;

        public int getMsg() {
            return msg;
        }

        public SysinfoAdapter(int msg) {
            this.msg = msg;
        }
    }

    public static class MyReceiver {
        private int msg;

        public int getMsg() {
            return msg;
        }

        public MyReceiver(int msg) {
            this.msg = msg;
        }
    }

    public static class ProjectAdapter {
        private int msg;

        public int getMsg() {
            return msg;
        }

        public ProjectAdapter(int msg) {
            this.msg = msg;
        }
    }


    public static class GridJnPAdapter {
        private int msg;

        public int getMsg() {
            return msg;
        }

        public GridJnPAdapter(int msg) {
            this.msg = msg;
        }
    }


    public static class GridAreaAdapter1 {
        private int msg;

        public int getMsg() {
            return msg;
        }

        public GridAreaAdapter1(int msg) {
            this.msg = msg;
        }
    }


    public static class GridAreaAdapter {
        private int msg;

        public int getMsg() {
            return msg;
        }

        public GridAreaAdapter(int msg) {
            this.msg = msg;
        }
    }

    /**
     * Keeps the list reference it was handed rather than a copy, so later changes the caller makes
     * to that list show through getMsg.
     */
    public static class WorkToChooseAdapter {
        private List<Integer> msg;

        public List<Integer> getMsg() {
            return msg;
        }

        public WorkToChooseAdapter(List<Integer> msg) {
            this.msg = msg;
        }
    }


    public static class WorkToChoose1Adapter {
        private int msg;

        public int getMsg() {
            return msg;
        }

        public WorkToChoose1Adapter(int msg) {
            this.msg = msg;
        }
    }


    public static class WorkChooseAdapter {
        private int msg;

        public int getMsg() {
            return msg;
        }

        public WorkChooseAdapter(int msg) {
            this.msg = msg;
        }
    }

    public static class WorkChoose1Adapter {
        private int msg;

        public int getMsg() {
            return msg;
        }

        public WorkChoose1Adapter(int msg) {
            this.msg = msg;
        }
    }

    /**
     * Carries two int positions and a menu name together; the positions are stored and returned in
     * the order passed, mPosition0 first.
     */
    public static class SecondOneAdapter {
        private int mPosition0;
        private int mPosition1;
        private String menuName;

        public String getmenuName() {//menuname前的 m打成了小写 跟其它不同哦～～～
            return menuName;
        }

        public int getmPosition0() {
            return mPosition0;
        }

        public int getmPosition1() {
            return mPosition1;
        }


        public SecondOneAdapter(int mPosition0, int mPosition1, String menuName) {
            this.mPosition0 = mPosition0;
            this.mPosition1 = mPosition1;
            this.menuName = menuName;
        }
    }

    /**
     * The appear flag can only be set through the constructor, while position can also be changed
     * afterwards through setPosition, so a holder's position may change after creation while its
     * flag stays fixed.
     */
    public static class MyGridViewAdapter {
        private boolean appear;
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean getAppear() {
            return appear;
        }

        public MyGridViewAdapter(boolean appear, int position) {
            this.appear = appear;
            this.position = position;
        }
    }


}
