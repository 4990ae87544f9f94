package com.example.ivanapplication.addresslist

import android.location.Location
import com.example.ivanapplication.utils.AddressInfo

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
    val addressList = mutableListOf<AddressInfo>()
}
