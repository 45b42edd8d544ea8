/*
 * Bundles several unrelated behaviours in one base class, selected by the integer kind and by the
 * object held in state. Each constructor fixes a kind and a state, and each method casts state to
 * the type it needs, so a method that does not match the instance's state throws
 * ClassCastException. Most other methods throw until a subclass overrides them. The groups share
 * state in the same way: hub accessors read a MeasurementHub, the PlannerCallback overrides
 * forward to a PlannerCallback, and worker-request methods read an ArrivalSettings store with the
 * abstract scheduling properties. Encoding checks use a Class, and logging compares against a
 * Level.
 */
package app.media

import android.content.Context
import android.graphics.Rect
import android.media.MediaCodecInfo
import androidx.camera.video.internal.encoder.InvalidConfigException
import app.capture.CaptureAction
import com.google.android.gms.common.util.Clock
import com.google.android.gms.common.internal.Preconditions
import com.google.common.util.concurrent.ListenableFuture
import app.core.Environment
import app.encoding.ConstructedEncoding
import app.encoding.EncodedObject
import app.encoding.PrimitiveEncoding
import app.encoding.TaggedObject
import app.measurement.internal.HubAccess
import app.measurement.internal.HubSettings
import app.measurement.internal.MeasurementHub
import app.measurement.internal.Monitor
import app.measurement.internal.Registry
import app.measurement.internal.Reporter
import app.measurement.internal.Scheduler
import app.query.QueryHandle
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import app.contracts.ArrivalSettings
import app.tickets.converters.MapValueConverter
import co.zenbevo.android.lib.persistence.store.StoreManager
import com.google.android.gms.internal.ads.zzcgv
import org.koin.core.logger.Level
import java.io.IOException
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.reflect.KClass

abstract class AbstractDelegate : PlannerCallback, HubAccess {
    /**
     * Also decides equals, where kind 1 compares by reference.
     */
    @JvmField
    val kind: Int

    /**
     * Its runtime type must match what the called method casts it to.
     */
    @JvmField
    var state: Any? = null

    constructor(kind: Int, state: Any?) {
        this.kind = kind
        this.state = state
    }

    constructor(kind: Int, flag: Boolean) {
        // Leaves state null until it is assigned.
        this.kind = kind
    }

    constructor(hub: MeasurementHub?) {
        kind = 7
        // Rejects a null hub before storing it, so the hub accessors never see a null state from
        // this constructor.
        Preconditions.checkNotNull(hub)
        state = hub
    }

    /**
     * Kind 5 holds the map for getOrCreate, 6 the Runnable (runPending) for future(), and 9 a state value.
     * Every other kind gets the lock used by lockWrite and unlockWrite.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> state = HashMap<Any?, Any?>()
            6 -> state = Runnable { runPending() }
            // Compose state with structural equality, so writing an equal value does not count as
            // a change.
            9 -> state = androidx.compose.runtime.mutableStateOf(false, androidx.compose.runtime.structuralEqualityPolicy())
            else -> state = ReentrantReadWriteLock()
        }
    }

    constructor(info: MediaCodecInfo?, mime: String?) {
        kind = 4
        // Any RuntimeException here, including the NullPointerException from a null info or null
        // capabilities, is rethrown as InvalidConfigException carrying the mime.
        try {
            val capabilities = info!!.getCapabilitiesForType(mime)
            Objects.requireNonNull(capabilities)
            state = capabilities
        } catch (e: RuntimeException) {
            throw InvalidConfigException("Unable to get CodecCapabilities for mime: " + mime, e)
        }
    }

    constructor(tables: Array<String>) {
        kind = 12
        // Kind 12 keeps the given array itself as state.
        state = tables
    }

    open fun checkExpected(primitive: EncodedObject) {
        // State must be a Class. parse and fromTagged call this, so they only return instances of
        // that class; otherwise the message names the actual class.
        if (!(state as Class<*>).isInstance(primitive)) {
            throw IllegalStateException("unexpected object: " + primitive.javaClass.name)
        }
    }

    open fun adapt(value: Any?): Any? {
        // Identity by default, for subclasses to override.
        return value
    }

    open fun create(key: Any?): Any? = throw UnsupportedOperationException("create in kind " + kind)

    open fun produce(): Any? = throw UnsupportedOperationException("produce in kind " + kind)

    open fun createObject(): Any? {
        throw RuntimeException("Invalid or non Implemented status createObject() in " + javaClass)
    }

    open fun debug(msg: String) {
        // Goes through log, so the message is written only when isEnabled accepts DEBUG.
        log(Level.DEBUG, msg)
    }

    open fun write(level: Level?, msg: String?) {
        throw UnsupportedOperationException("write in kind " + kind)
    }

    @Throws(IOException::class)
    open fun parse(bytes: ByteArray?): EncodedObject {
        // Decodes first and then type-checks, so a well-formed object of the wrong class fails
        // with IllegalStateException.
        val parsed = EncodedObject.fromBytes(bytes)
        checkExpected(parsed)
        return parsed
    }

    open fun fromImplicitConstructed(encoding: ConstructedEncoding?): EncodedObject {
        // Implicit tagging is rejected by default; subclasses that allow it override this and
        // fromImplicitPrimitive.
        throw IllegalStateException("unexpected implicit constructed encoding")
    }

    open fun fromImplicitPrimitive(encoding: PrimitiveEncoding?): EncodedObject {
        throw IllegalStateException("unexpected implicit primitive encoding")
    }

    /**
     * Builds the worker request, or returns null when the stored hash of its settings is unchanged.
     */
    open fun buildWorkRequest(workerClass: KClass<out ListenableWorker>, data: Data?): PeriodicWorkRequest? {
        // Every setting that shapes the request feeds the hash, as does the input data, so
        // changing any of them normally forces a rebuild. initialData.first must be a Number.
        val hash = Objects.hash(
            repeatInterval.hashCode(),
            timeUnit.ordinal.hashCode(),
            flexInterval.hashCode(),
            (initialData.first as Number).toInt().hashCode(),
            data
        )
        val type = StoreManager.StoreType.GLOBAL
        // State must be the ArrivalSettings whose global store keeps one hash per work name.
        val provider = state as ArrivalSettings
        // A missing key reads as null, so the first call for a work name always builds a request.
        val storedHash = provider.getStore(type).get("worker_" + workName + "_hash", MapValueConverter.INT) as Int?
        return when (storedHash != null && storedHash == hash) {
            // Null tells the caller that the previously built request still matches.
            true -> null
            false -> {
                // initialData.second must be Constraints. flexInterval serves as the initial delay
                // in the same timeUnit, so the default of 0 means no delay.
                val builder = PeriodicWorkRequest.Builder(workerClass, repeatInterval, timeUnit)
                    .setConstraints(initialData.second as Constraints)
                    .setInitialDelay(flexInterval, timeUnit)
                val request = (if (data != null) builder.setInputData(data) else builder)
                    .addTag(workName)
                    .build()
                // The hash is saved only after build() returns, so if building throws, the old
                // hash stays and the next call tries again.
                val store = provider.getStore(type)
                store.put("worker_" + workName + "_hash", hash, MapValueConverter.INT)
                request
            }
        }
    }

    open fun getOrCreate(key: Any?): Any? {
        val result: Any?
        synchronized(state as HashMap<Any?, Any?>) {
            if (!(state as HashMap<Any?, Any?>).containsKey(key)) {
                val created = create(key)
                (state as HashMap<Any?, Any?>).put(key, created)
                return created
            }
            result = (state as HashMap<Any?, Any?>).get(key)
        }
        return result
    }

    open fun label(): String? = throw UnsupportedOperationException("label in kind " + kind)

    /**
     * first must be a Number and second a Constraints, as buildWorkRequest casts them.
     */
    abstract val initialData: Pair<*, *>

    open fun fromTagged(tagged: TaggedObject, explicit: Boolean): EncodedObject {
        // Only tag class 128 is accepted, which the message calls CONTEXT_SPECIFIC.
        if (128 != tagged.tagClass) {
            throw IllegalStateException("this method only valid for CONTEXT_SPECIFIC tags")
        }
        // Resolves the base object with this delegate passed along, then type-checks it as parse
        // does.
        val base = tagged.baseObject(explicit, this)
        checkExpected(base)
        return base
    }

    open fun current(): Any? = throw UnsupportedOperationException("current in kind " + kind)

    /**
     * Zero by default, which buildWorkRequest uses as the initial delay.
     */
    open val flexInterval: Long
        get() = 0L

    abstract val repeatInterval: Long

    abstract val timeUnit: TimeUnit

    abstract val workName: String

    open fun snapshot(): Any? = throw UnsupportedOperationException("snapshot in kind " + kind)

    open fun isEnabled(level: Level?): Boolean {
        // State must be a Level; a message passes when its level is declared at or after the
        // configured one. A null level throws NullPointerException.
        return (state as Level).compareTo(level!!) <= 0
    }

    /**
     * Pair each call with unlockWrite on the same thread; the lock is reentrant, so every
     * lockWrite needs its own unlockWrite.
     */
    open fun lockWrite() {
        (state as ReentrantReadWriteLock).writeLock().lock()
    }

    open fun log(level: Level?, msg: String) {
        if (isEnabled(level)) {
            write(level, msg)
        }
    }

    open fun applySet(set: Set<*>?) {
        throw UnsupportedOperationException("applySet in kind " + kind)
    }

    open fun duplicate(): AbstractDelegate? = throw UnsupportedOperationException("duplicate in kind " + kind)

    /**
     * Each hub accessor needs state to be a MeasurementHub, as stored by the hub constructor.
     */
    override fun context(): Context? {
        return (state as MeasurementHub).context
    }

    /**
     * Each PlannerCallback override forwards unchanged to the PlannerCallback held in state.
     */
    override fun attach(attachment: SessionAttachment?) {
        (state as PlannerCallback).attach(attachment)
    }

    open fun accept(value: Any?) {
        throw UnsupportedOperationException("accept in kind " + kind)
    }

    open fun clearValue(target: Any?, value: Any?, key: String?) {
        throw RuntimeException("Invalid or non Implemented status setValue in " + javaClass + " key=" + key)
    }

    override fun start(action: CaptureAction?): ListenableFuture<*>? {
        return (state as PlannerCallback).start(action)
    }

    open fun startArray(key: String?): AbstractDelegate? {
        throw RuntimeException("Invalid or non Implemented status startArray in " + javaClass + " key=" + key)
    }

    override fun setRatio(ratio: Float): ListenableFuture<*>? {
        return (state as PlannerCallback).setRatio(ratio)
    }

    open fun startObject(key: String?): AbstractDelegate? {
        throw RuntimeException(
            "Invalid or non Implemented status startObject(String key) in " + javaClass + " key=" + key
        )
    }

    /**
     * Kind 1 compares by reference, and every other kind defers to the superclass.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            1 -> this === other
            else -> super.equals(other)
        }
    }

    open fun animate(spec: androidx.compose.animation.core.Transition<*>?) {
        throw UnsupportedOperationException("animate in kind " + kind)
    }

    override fun clockSource(): Clock? {
        return (state as MeasurementHub).clockSource
    }

    open fun reset() {
        throw UnsupportedOperationException("reset in kind " + kind)
    }

    open fun unlockWrite() {
        (state as ReentrantReadWriteLock).writeLock().unlock()
    }

    override fun environment(): Environment? {
        return (state as MeasurementHub).environment
    }

    /**
     * Writes null under the key that buildWorkRequest reads, so its next call finds no hash and
     * builds again.
     */
    open fun clearHash() {
        val type = StoreManager.StoreType.GLOBAL
        (state as ArrivalSettings).getStore(type).put<Int>("worker_" + workName + "_hash", null, MapValueConverter.INT)
    }

    override fun reporter(): Reporter? {
        // reporter and scheduler pass through ensureReady, while registry and monitor pass through
        // ensureCreated, before being returned.
        val reporter = (state as MeasurementHub).reporter
        MeasurementHub.ensureReady(reporter)
        return reporter
    }

    open fun release() {
        throw UnsupportedOperationException("release in kind " + kind)
    }

    override fun addConfig(config: MediaConfig?) {
        (state as PlannerCallback).addConfig(config)
    }

    /**
     * The kind 6 Runnable calls this, so future() fails unless a subclass overrides it.
     */
    open fun runPending() {
        throw UnsupportedOperationException("runPending in kind " + kind)
    }

    open fun future(): ListenableFuture<*>? {
        // State must be the kind 6 Runnable.
        return zzcgv.zza.zza(state as Runnable)
    }

    override fun scheduler(): Scheduler? {
        val scheduler = (state as MeasurementHub).scheduler
        MeasurementHub.ensureReady(scheduler)
        return scheduler
    }

    open fun settings(): HubSettings? {
        return (state as MeasurementHub).settings
    }

    override fun setLinear(value: Float): ListenableFuture<*>? {
        return (state as PlannerCallback).setLinear(value)
    }

    open fun registry(): Registry? {
        val registry = (state as MeasurementHub).registry
        MeasurementHub.ensureCreated(registry)
        return registry
    }

    override fun sensorRect(): Rect? {
        return (state as PlannerCallback).sensorRect()
    }

    open fun monitor(): Monitor? {
        val monitor = (state as MeasurementHub).monitor
        MeasurementHub.ensureCreated(monitor)
        return monitor
    }

    override fun setMode(mode: Int) {
        (state as PlannerCallback).setMode(mode)
    }

    open fun validateScheduler() {
        // Runs the same check as scheduler() before validating it.
        val scheduler = (state as MeasurementHub).scheduler
        MeasurementHub.ensureReady(scheduler)
        scheduler.validate()
    }

    override fun enable(enabled: Boolean): ListenableFuture<*>? {
        return (state as PlannerCallback).enable(enabled)
    }

    override fun config(): MediaConfig? {
        return (state as PlannerCallback).config()
    }

    override fun cancel() {
        (state as PlannerCallback).cancel()
    }

    open fun bind(first: Any?, second: Any?) {
        throw UnsupportedOperationException("bind in kind " + kind)
    }

    open fun bindQuery(query: QueryHandle?) {
        throw UnsupportedOperationException("bindQuery in kind " + kind)
    }

    companion object {
        @JvmStatic
        fun clearBuilder(builder: StringBuilder?) {
            // Empties the builder in place and keeps its capacity; a null builder is ignored.
            builder?.delete(0, builder.length)
        }
    }
}
