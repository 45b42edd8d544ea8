// Stand-in for the NTP server the app's clock-drift check asks (app/config/settings/BackgroundTask.kt kind 3), which can't
// be had here: on UDP port 123 (fixed in the app's code) of the API stand-in's host, where RemoteConfigSettings.ntpServerHost
// points the app, it answers each 48-byte client request with the time of this machine's clock (SNTP, RFC 4330). The port
// is shared (SO_REUSEPORT), so the stand-ins of several runs on the machine answer side by side, all from the same clock.
package server

import java.net.InetSocketAddress
import java.net.StandardSocketOptions
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import kotlin.concurrent.thread

class NtpServer(host: String) {
    private val channel: DatagramChannel =
        DatagramChannel.open().setOption(StandardSocketOptions.SO_REUSEPORT, true).bind(InetSocketAddress(host, PORT))

    fun start(): NtpServer {
        thread(isDaemon = true, name = "NTP stand-in") {
            val request = ByteBuffer.allocate(PACKET)
            while (channel.isOpen) {
                request.clear()
                val client = runCatching { channel.receive(request) }.getOrNull() ?: break
                val received = System.currentTimeMillis()
                if (request.position() == PACKET) runCatching { channel.send(ByteBuffer.wrap(answer(request.array(), received)), client) }
            }
        }
        return this
    }

    fun stop() = channel.close()

    companion object {
        const val PORT = 123
        private const val PACKET = 48

        /** Seconds from 1900, NTP's epoch, to 1970. */
        private const val EPOCH_OFFSET = 2_208_988_800L

        /**
         * The answer to [request] (received at [received], epoch milliseconds): the client's transmit time as the originate
         * time (bytes 24-31), then the receive time (32-39) and this machine's time now as the transmit time (40-47).
         */
        fun answer(request: ByteArray, received: Long): ByteArray {
            val answer = ByteArray(PACKET)
            answer[0] = ((request[0].toInt() and 0x38) or 4).toByte() // no leap warning, the client's version, mode 4 (server)
            answer[1] = 1 // stratum 1: a reference clock
            request.copyInto(answer, 24, 40, 48)
            timestamp(answer, 32, received)
            timestamp(answer, 40, System.currentTimeMillis())
            return answer
        }

        /** Writes [millis] at [at] as NTP does: whole seconds since 1900, then the fraction of a second in 32 bits. */
        private fun timestamp(packet: ByteArray, at: Int, millis: Long) {
            val seconds = millis / 1000 + EPOCH_OFFSET
            val fraction = (millis % 1000) * 0x1_0000_0000L / 1000
            for (i in 0..3) {
                packet[at + i] = (seconds shr (24 - 8 * i)).toByte()
                packet[at + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
            }
        }
    }
}
