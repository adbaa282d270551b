/*
 * Lists the other apps from the given list with their name and icon, and turns a tap on a row into
 * a view intent for that app's link.
 */
package com.tormerio.got7fakevideocall.ui.main

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tormerio.got7fakevideocall.R
import com.tormerio.got7fakevideocall.model.MoreApps

/** The more-apps list; tapping an app opens its store link. */
class MoreAppsAdapter(private val apps: ArrayList<MoreApps.MoreAppsItem>) :
    RecyclerView.Adapter<MoreAppsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)
        val name: TextView = view.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_more_app, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = apps[position]
        holder.name.text = app.name
        // Glide ties the load to the ImageView, so a new bind replaces any load still running for
        // that view.
        Glide.with(holder.icon).load(app.icon).into(holder.icon)
        // The listener is set again on every bind so that a recycled row opens the link of the app
        // it now shows, not the app it showed before.
        holder.itemView.setOnClickListener {
            it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.link)))
        }
    }

    override fun getItemCount() = apps.size
}
