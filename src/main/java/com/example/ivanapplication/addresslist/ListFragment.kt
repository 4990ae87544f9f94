/*
 * Shows the shared LocationHolder.addressList in a RecyclerView and the latest device position in
 * a text view. Location updates run only between onResume and onPause. Each fix is stored in
 * LocationHolder.currentLocation, whose setter fires notifyListener, which redraws the text and
 * the list. Swiping an item left removes it from the shared list. The list shown is filtered by
 * RoutingPreferences.filterMinutesIndex on each refresh.
 */
package com.example.ivanapplication.addresslist

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.ivanapplication.R
import com.example.ivanapplication.adapter.AddressAdapter
import com.example.ivanapplication.utils.RoutingPreferences
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ListFragment : Fragment() {

    private lateinit var positionText: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AddressAdapter

    // ✅ 定位物件
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)

        positionText = view.findViewById(R.id.positionText)
        recyclerView = view.findViewById(R.id.addressRecyclerView)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter starts on the shared list; updateRecyclerView later swaps in a filtered view
        // of it.
        adapter = AddressAdapter(LocationHolder.addressList)  // ✅ 唯一資料來源
        recyclerView.adapter = adapter

        // ✅ LocationCallback
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Fixes with a null lastLocation are ignored, so the previous position stays
                // shown.
                val location = locationResult.lastLocation
                if (location != null) {
                    LocationHolder.currentLocation = location
                    updatePositionText()
                }
            }
        }

        // The listener is replaced each time a view is created, and it refreshes the UI only while
        // the fragment is added.
        LocationHolder.notifyListener = {
            if (isAdded && view != null) {
                updatePositionText()
                updateRecyclerView()  // 收到座標就更新 recyclerView
            }
        }

        // ✅ 滑動刪除（單例刪除）
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            0, ItemTouchHelper.LEFT
        ) {
            // Returning false disables drag reordering; only left swipes act.
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // NO_POSITION shows up while the item's layout is in flux, and then the swipe is
                // ignored.
                val pos = viewHolder.adapterPosition
                if (pos == RecyclerView.NO_POSITION) return

                // ✅ 從 LocationHolder 原始資料移除
                LocationHolder.addressList.remove(adapter.getItem(pos))
                updateRecyclerView()
            }
        })
        itemTouchHelper.attachToRecyclerView(recyclerView)
        // 最後才初始化 UI

        if (this.isAdded) {
            // Fills the UI at once from whatever location and list the holder already has, before
            // any new fix arrives.
            updatePositionText()
            updateRecyclerView()
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // ✅ 開始接收定位更新
        startLocationUpdates()
        // Refreshes here so changes to the list or the filter made while paused show up.
        updateRecyclerView() // ✅ 確保再次顯示 Fragment 時資料正確
    }

    /**
     * Updates stop whenever the fragment leaves the foreground, and onResume restarts them.
     */
    override fun onPause() {
        super.onPause()
        // ✅ 停止接收定位更新，避免背景還在更新
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    // ✅ 每次 Fragment 顯示時定位
    private fun startLocationUpdates() {
        // Asks for high-accuracy fixes about every 5 s and accepts them as often as every 3 s.
        val request = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 5000L
            fastestInterval = 3000L
        }

        // Without fine location permission no updates are requested, and the last known position
        // stays displayed.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Callbacks go to the main looper, so the UI work in locationCallback runs on the main
            // thread.
            fusedLocationClient.requestLocationUpdates(request, locationCallback, requireActivity().mainLooper)
        }
    }
    private fun updateRecyclerView() {
        // A positive index adds 4 minutes: index 2 shows items with durationMinutes ≤ 6, while 0
        // or a negative index shows the full list.
        val indexPlusFour = RoutingPreferences.filterMinutesIndex.takeIf { it > 0 }?.plus(4)

        val visibleList = if (indexPlusFour != null) {
            LocationHolder.addressList.filter { it.durationMinutes <= indexPlusFour }
        } else {
            LocationHolder.addressList
        }

        adapter.updateList(visibleList)
    }
    // ✅ 更新座標資訊
    private fun updatePositionText() {
        val location = LocationHolder.currentLocation
        if (location != null) {
            val coordText = "(${location.latitude}, ${location.longitude})"
            // location.time is the fix time in epoch ms, shown as HH:mm:ss in the default locale.
            val timestamp = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(location.time))
            positionText.text = "✅ 已取得定位（最後更新: $timestamp）\n座標: $coordText"
        } else {
            positionText.text = "❌ 尚未定位"
        }
    }
}
