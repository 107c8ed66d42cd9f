// Stand-in for Firebase Cloud Messaging's message: the data payload and, when sent, a notification.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?)
}
