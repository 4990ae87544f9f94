/*
 * Edits the settings stored in RoutingPreferences. Each control is filled from the current value
 * when the view is built and writes back as soon as the user changes it, with no save step. The
 * three dropdowns map list positions to stored values by different rules. A radio group picks LINE
 * or the other option, the note saves on each edit, and a button opens AdminNameManagerActivity.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.example.ivanapplication

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.Fragment
import com.example.ivanapplication.databinding.FragmentSettingsBinding
import com.example.ivanapplication.utils.RoutingPreferences

class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Valid only while the view exists; reading it after onDestroyView throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)

        // 篩選：索引 0 = 不限制，索引 n = n + 4 分鐘
        val filterItems = listOf("不限制") + (1..26).map { "${it + 4} 分鐘內" }
        // The stored value is the position itself, not minutes: position 10 shows "14 分鐘內" (10 +
        // 4).
        setupDropdown(binding.filterSpinner, filterItems, RoutingPreferences.filterMinutesIndex) {
            RoutingPreferences.filterMinutesIndex = it
        }

        val expirationMinutes = (1..30).toList()
        // Here the stored value is minutes from 1 to 30, so position p stores p + 1; position 4
        // stores 5. A stored value outside 1..30 gives indexOf -1, which leaves the field blank.
        setupDropdown(
            binding.clearSpinner, expirationMinutes.map { "$it 分鐘" },
            expirationMinutes.indexOf(RoutingPreferences.addressExpirationMinutes)
        ) { RoutingPreferences.addressExpirationMinutes = expirationMinutes[it] }

        val extraMinutes = (0..30).toList()
        // This list starts at 0, so the position and the stored minutes are equal.
        setupDropdown(
            binding.extraTimeSpinner, extraMinutes.map { "$it 分鐘" },
            extraMinutes.indexOf(RoutingPreferences.extraTimeMinutes)
        ) { RoutingPreferences.extraTimeMinutes = extraMinutes[it] }

        // Set before the listener is attached, so restoring the saved choice does not write it
        // back.
        if (RoutingPreferences.openWithLine) binding.optionLine.isChecked = true else binding.optionGoogle.isChecked = true
        binding.navigationOptionGroup.setOnCheckedChangeListener { _, checkedId ->
            RoutingPreferences.openWithLine = checkedId == R.id.optionLine
        }

        binding.noteEditText.setText(RoutingPreferences.userNote)
        // Attached after setText, so loading the saved note does not write it back. After that,
        // every edit saves, and a null Editable stores an empty string.
        binding.noteEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                RoutingPreferences.userNote = s?.toString() ?: ""
            }
        })

        binding.manageAdminNamesBtn.setOnClickListener {
            startActivity(Intent(requireContext(), AdminNameManagerActivity::class.java))
        }

        return binding.root
    }

    private fun setupDropdown(view: AutoCompleteTextView, items: List<String>, selected: Int, onSelected: (Int) -> Unit) {
        view.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items))
        // getOrNull skips an index of -1 or one out of range. Passing false turns off filtering,
        // so this setText does not open the dropdown.
        items.getOrNull(selected)?.let { view.setText(it, false) }
        // Only picking an item from the list calls onSelected; text typed into the field is never
        // saved.
        view.setOnItemClickListener { _, _, position, _ -> onSelected(position) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
