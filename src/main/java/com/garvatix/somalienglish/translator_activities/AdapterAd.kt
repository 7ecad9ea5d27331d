/*
 * Shows a list of AdMenu entries in a RecyclerView, each as an image and a title, and offers to
 * open an entry's link when its image is tapped. onBindViewHolder fills each row and wires the
 * image tap to showAlert, whose Yes button passes the link on to openLink, which starts a view
 * intent for it. The list is kept as passed in, with no filtering.
 */
package com.garvatix.somalienglish.translator_activities

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garvatix.somalienglish.R
import com.garvatix.somalienglish.translator_model.AdMenu

class AdapterAd(private val activity: Activity, list: List<AdMenu>) :
    RecyclerView.Adapter<AdapterAd.ListViewHolder>() {
    private var fullArrayList: List<AdMenu> = ArrayList()
    /**
     * Used for Glide loads and for starting the link intent, while the dialog uses the activity
     * itself.
     */
    private val _context: Context = activity.baseContext

    init {
        fullArrayList = list
    }

    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var appImage: ImageView = view.findViewById(R.id.app_image)
        var appTitle: TextView = view.findViewById(R.id.app_title)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ListViewHolder {
        val layoutInflater = viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.adapter_ad, viewGroup, false)
        return ListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val item = fullArrayList[position]

        // isEmpty is true for both null and "", so an entry without an image URL shows its bundled
        // appIcon resource instead.
        if (!TextUtils.isEmpty(item.imageURL)) {
            Glide.with(_context).load(item.imageURL).centerCrop().into(holder.appImage)
        } else {
            holder.appImage.setImageResource(item.appIcon)
        }
        holder.appTitle.text = item.title

        holder.appImage.setOnClickListener {
            // The position is read when the tap happens rather than captured at bind time, so the
            // link follows the item the row shows at that moment.
            showAlert(fullArrayList[holder.adapterPosition].appLink)
        }

    }

    private fun showAlert(appLink: String) {

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage("Do you want to get this app in Google play?")
        builder.setCancelable(true)
        builder.setPositiveButton(
            "Yes"
        ) { dialog, id ->
            dialog.cancel()
            openLink(appLink)
        }

        builder.setNegativeButton(
            "No"
        ) { dialog, id ->
            dialog.cancel()
        }

        val alert: AlertDialog = builder.create()
        alert.show()


    }


    private fun openLink(appLink: String) {

        val browserIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse(appLink))
        // Starting an activity from a context that is not an Activity needs this flag.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            _context.startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            // No app can open this link, so the tap does nothing.
        }

    }


    override fun getItemCount(): Int {
        // An empty list gives zero rows.
        return fullArrayList.size
    }

}
