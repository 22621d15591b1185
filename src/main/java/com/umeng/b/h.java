package com.umeng.b;

import com.umeng.common.net.k;

final class h implements k {

    @Override
    public final void a(int code) {
        if (b.g_2 != null) {
            // 仅读取 g_2,未作回调
            a listener = b.g_2;
        }
    }

}
