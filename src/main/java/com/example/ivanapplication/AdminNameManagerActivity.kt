/*
 * Keeps a list of admin names in private SharedPreferences and lets other code read it through
 * loadAdminNames. onCreate loads the stored set into names, which backs a single-choice ListView.
 * The add and delete buttons change that list in place, then call save. save writes the whole list
 * back as a string set, refreshes the adapter and shows or hides the empty hint. Names stay unique
 * and sorted, because the stored form is a set and both loading and adding sort it.
 */
package com.example.ivanapplication

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.ivanapplication.databinding.ActivityAdminNameManagerBinding

class AdminNameManagerActivity : AppCompatActivity() {

    companion object {
        private const val PREF_NAME = "admin_prefs"
        private const val KEY_ADMIN_NAMES = "admin_names"

        // 派單人名單；空的時候所有人的訊息都處理
        fun loadAdminNames(context: Context): List<String> =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getStringSet(KEY_ADMIN_NAMES, emptySet())!!.sorted()
    }

    private lateinit var binding: ActivityAdminNameManagerBinding
    /**
     * This is the same list instance the ArrayAdapter displays, so it must be changed in place and
     * never reassigned, or the ListView stops following it.
     */
    private val names = mutableListOf<String>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdminNameManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        names.addAll(loadAdminNames(this))
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, names)
        binding.adminListView.adapter = adapter
        binding.adminListView.choiceMode = AbsListView.CHOICE_MODE_SINGLE

        binding.addButton.setOnClickListener {
            val name = binding.nameInput.text.toString().trim()
            if (name.isEmpty()) {
                Toast.makeText(this, "請輸入名稱", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A duplicate is skipped without a message, but the input is still cleared and saved.
            // Sorting after each add keeps positions in the order loadAdminNames returns: adding B
            // and then A shows A, B.
            if (name !in names) {
                names.add(name)
                names.sort()
            }
            binding.nameInput.setText("")
            save()
        }

        binding.deleteButton.setOnClickListener {
            // This position indexes names directly, because the adapter shows that list in the
            // same order.
            val position = binding.adminListView.checkedItemPosition
            if (position == ListView.INVALID_POSITION) {
                Toast.makeText(this, "請先選擇要刪除的名稱", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            names.removeAt(position)
            // Clears the choice so the checked position does not carry over to the name that now
            // sits at the removed index.
            binding.adminListView.clearChoices()
            save()
        }

        // Runs once here because save, the only other caller, runs only after a change. An empty
        // list shows the hint.
        updateEmptyHint()
    }

    private fun save() {
        // Each call rewrites the whole set. apply writes asynchronously, so the in-memory names
        // list stays the source for this screen.
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putStringSet(KEY_ADMIN_NAMES, names.toSet())
            .apply()
        adapter.notifyDataSetChanged()
        updateEmptyHint()
    }

    private fun updateEmptyHint() {
        binding.emptyHint.visibility = if (names.isEmpty()) View.VISIBLE else View.GONE
    }
}
