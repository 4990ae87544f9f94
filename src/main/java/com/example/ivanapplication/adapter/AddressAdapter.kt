/*
 * Binds AddressInfo entries to RecyclerView rows showing the address, the duration, the group and
 * sender, and the message text. It keeps its own copy of the list. Changes to the caller's list
 * appear only after updateList, which swaps the contents and redraws every row.
 */
package com.example.ivanapplication.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.ivanapplication.databinding.ItemAddressBinding
import com.example.ivanapplication.utils.AddressInfo

class AddressAdapter(list: List<AddressInfo>) : RecyclerView.Adapter<AddressAdapter.ViewHolder>() {

    // 自己的副本：呼叫端可能傳入 LocationHolder.addressList 本身
    private val items = list.toMutableList()

    class ViewHolder(val binding: ItemAddressBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.addressText.text = item.address
        holder.binding.durationText.text = item.durationText
        holder.binding.groupSenderText.text = "${item.groupName} / ${item.senderName}"
        holder.binding.taskLabel.text = item.originalText
    }

    override fun getItemCount(): Int = items.size

    /**
     * Positions refer to this copy, which can differ from the caller's list until updateList runs.
     */
    fun getItem(position: Int): AddressInfo = items[position]

    fun updateList(list: List<AddressInfo>) {
        items.clear()
        items.addAll(list)
        // Redraws all rows rather than notifying single items, since the whole content has been
        // replaced.
        notifyDataSetChanged()
    }
}
