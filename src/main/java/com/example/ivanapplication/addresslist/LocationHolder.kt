/*
 * Holds process-wide shared state: the latest location, whose setter calls the single
 * notifyListener after every assignment, and one concurrent address list used by all screens.
 */
package com.example.ivanapplication.addresslist

import android.location.Location
import com.example.ivanapplication.utils.AddressInfo
import java.util.concurrent.CopyOnWriteArrayList

object LocationHolder {
    // ✅ 儲存目前使用者的最新位置
    var currentLocation: Location? = null
        set(value) {
            field = value
            // 每次更新完位置，通知監聽者
            notifyListener?.invoke()
        }

    // ✅ 這是一個通知器，讓別人知道位置有更新了
    var notifyListener: (() -> Unit)? = null

    // ✅ 地址清單，全部共用這一份
    // 通知執行緒新增、主執行緒顯示與刪除，故用可並行存取的清單
    val addressList: MutableList<AddressInfo> = CopyOnWriteArrayList()
}
