/*
 * Holds one address with its travel time and distance, details of the message it came from, and a
 * creation timestamp that can be reassigned.
 */
package com.example.ivanapplication.utils

data class AddressInfo(
    val address: String,
    val durationText: String,
    val durationMinutes: Int,
    val distanceKm: Double,
    val groupName: String = "",
    val senderName: String = "",
    val originalText: String = "",
    var timestamp: Long = System.currentTimeMillis()
)
