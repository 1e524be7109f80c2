/*
 * Holds custom permission names, each formed by appending a ".permission." suffix to
 * BuildConfig.APPLICATION_ID, so the names follow the application ID.
 */
package com.jalrevan.workmate;

// Referenced classes of package com.jalrevan.workmate:
//            BuildConfig

public final class Manifest
{
    public static final class permission
    {

        /**
         * For example, this resolves to "com.jalrevan.workmate.permission.C2D_MESSAGE".
         */
        public static final String C2D_MESSAGE = (BuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE");
        public static final String JPUSH_MESSAGE = (BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE");
        public static final String MIPUSH_RECEIVE = (BuildConfig.APPLICATION_ID + ".permission.MIPUSH_RECEIVE");


        public permission()
        {
        }
    }


    public Manifest()
    {
    }
}
