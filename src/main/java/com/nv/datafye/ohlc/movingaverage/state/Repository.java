/*
 * Keeps the root of the state tree, whose only content is a symbols map that is created on first
 * access and attached as a child in slot 4. Instances come from a shared threaded pool. The pool's
 * factory records in its create argument whether it had to build a new instance. Packet
 * serialization carries nothing: serialize hands back a fresh empty packet, serializeTo writes
 * zero bytes, and deserialize only disposes the packet it was given. JSON reading updates this
 * instance in place through the state factory's mapper.
 */
package com.nv.datafye.ohlc.movingaverage.state;

import com.eaio.uuid.UUID;
import com.neeve.adm.runtime.AdmRuntime;
import com.neeve.adm.runtime.annotations.AdmFactoryInfo;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.ods.IStoreObject;
import com.neeve.pkt.PktFactory;
import com.neeve.pkt.PktPacket;
import com.neeve.rog.impl.RogContainerNode;
import com.neeve.rog.impl.RogGraphVisitor;
import com.neeve.util.UtlPool;

/**
 * The application's state root: the map of symbols. It has no fields of its own to serialize; the map
 * is a store object of its own.
 */
@AdmGenerated(encoding = "quark", compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)")
@AdmFactoryInfo(factoryClass = StateFactory.class, vfid = -100, ofid = -100, typeId = 1)
final public class Repository
        extends RogContainerNode
        implements IRepository, UtlPool.Item<Repository>
{
    /**
     * The child slot the symbols map is attached at; getLastFid also reports it, so the
     * container's field range ends with that slot.
     */
    private final static int _fidSymbols = 4;
    
    /**
     * Argument for the pool's get: init resets wasCreated to false, and createItem sets it to
     * true, so after a get the caller can tell a newly built instance from a reused one.
     */
    static final class RepositoryPoolFactoryItemCreateArgument {
        UUID id;
        boolean wasCreated;
        RepositoryPoolFactoryItemCreateArgument init(UUID id) {
            this.id = id;
            this.wasCreated = false;
            return this;
        }
    }
    
    private final static class RepositoryPoolFactory
         implements
            UtlPool.Factory<Repository>
    {
        public final Repository createItem(Object arg) {
            RepositoryPoolFactoryItemCreateArgument _arg = (RepositoryPoolFactoryItemCreateArgument) arg;
            _arg.wasCreated = true;
            return new Repository(_arg.id);
        }
        public final Repository[] createItemArray(int length) { return new Repository[length]; }
    }
    
    /**
     * Threaded pool whose parameters AdmRuntime may adjust by class; its factory builds each
     * instance with the id carried in the create argument.
     */
    final static UtlPool<Repository> _entityPool =
        UtlPool.create("quark.entity", "RepositoryQuarkEntity.100.1", new RepositoryPoolFactory(),
                           AdmRuntime.configurePoolParams(Repository.class,
                                                          UtlPool.Params.create().setThreaded(true)));
    
    private UtlPool<Repository> _pool;
    private Symbols _usrSymbols;
    
    public static Repository create() {
        return StateFactory.createRepository();
    }
    
    Repository(UUID id) {
        super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_Repository, id, true);
    }
    
    public final IStoreObject.EncodingType getContentEncodingType() { return IStoreObject.EncodingType.Quark; }
    /**
     * Nothing is written into the packet, because the root's only content is the map, which is a
     * store object of its own.
     */
    public final PktPacket serialize() { return PktFactory.getInstance().createPacket(257); }
    public final int serializeTo(PktPacket packet) { return 0; }
    /**
     * Takes ownership of the packet and disposes it without reading it.
     */
    public final Repository deserialize(PktPacket packet) {
        packet.dispose();
        return this;
    }
    
    /**
     * Reads onto this instance rather than a new one; any parse or mapping failure comes back
     * wrapped in a RuntimeException.
     */
    public final Repository deserializeFromRawJson(String json) {
        try {
            StateFactory.mapper.reader().withValueToUpdate(this).readValue(json);
            return this;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    public final Repository deserializeFromJson(String src) {
        return deserializeFromRawJson(src);
    }
    
    @Override
    protected final int getLastFid() { return _fidSymbols; }
    
    @Override
    protected final void visitFields(RogGraphVisitor visitor) {
        // Goes through getSymbols, so visiting a root that never had its map creates and attaches
        // one.
        visitField(visitor, "symbols", this.getSymbols());
    }
    
    public final static int getSymbolsFieldId() { return 1; }
    
    @Override
    public final Symbols getSymbols() {
        // The first call creates the map and adds it as a child in slot 4; every later call
        // returns that same instance.
        if (_usrSymbols == null) {
            _usrSymbols = Symbols.create();
            addChild(_fidSymbols, _usrSymbols);
        }
        return _usrSymbols;
    }
    
    public final Repository init() {
        return this;
    }
    public final Repository setPool(UtlPool<Repository> pool) {
        _pool = pool;
        return this;
    }
    public final UtlPool<Repository> getPool() {
        return _pool;
    }
}
