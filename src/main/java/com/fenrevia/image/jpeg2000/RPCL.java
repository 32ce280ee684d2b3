/*
 * Yields one tile's packets in resolution, precinct, component, layer order, one per getNextPacket
 * call. Each call resumes from the counters r, p, c and l held in fields and returns null after
 * the last resolution. The precinct index p runs up to the largest precinct count any component
 * has at the current resolution. Components lacking that resolution or that precinct are skipped.
 */
package com.fenrevia.image.jpeg2000;

import java.util.List;

public class RPCL implements Progression {

    private final int layersCount;
    private final int componentsCount;
    private final int maxNL;
    private final Tile tile;

    /* captures iteration state */
    private int r;
    private int l;
    private int c;
    private int p;

    /* precomputed values */
    private final int[] maxNumPrecinctsInLevel;

    public RPCL(Info info, int tileIndex) {

        SIZ siz = info.siz;
        this.tile = info.tilesMap.get(tileIndex);
        this.layersCount = tile.cod.nLayers;
        this.componentsCount = siz.nComp;
        this.maxNL = tile.cod.nDecompLevel;

        // For each level, stores the largest numPrecincts among the components that have that
        // resolution; components with fewer levels are left out by the size check.
        maxNumPrecinctsInLevel = new int[maxNL + 1];
        for (r = 0; r <= maxNL; ++r) {
            int maxNumPrecincts = 0;
            for (c = 0; c < componentsCount; ++c) {
                List<TileResolution> resolutions = tile.components.get(c).resolutions;
                if (r < resolutions.size()) {
                    maxNumPrecincts
                            = Math.max(maxNumPrecincts, resolutions.get(r).precinctInfo.numPrecincts);
                }
            }

            maxNumPrecinctsInLevel[r] = maxNumPrecincts;
        }
        // The loop above borrowed the iteration fields r and c, so they are reset here; otherwise
        // the first getNextPacket call would start past the last level.
        r = 0;
        c = 0;
    }

    @Override
    public Packet getNextPacket() {
        TileComponent tileComponent;
        TileResolution tileResolution;

        while (r <= maxNL) {
            while (p < maxNumPrecinctsInLevel[r]) {
                c: while (c < componentsCount) {
                    tileComponent = tile.components.get(c);

                    if (r >= tileComponent.resolutions.size()) {
                        c++;
                        continue c;
                    }
                    tileResolution = tileComponent.resolutions.get(r);
                    int numPrecincts = tileResolution.precinctInfo.numPrecincts;
                    // A component with fewer precincts at this level than the maximum has no
                    // packet for index p.
                    if (p >= numPrecincts) {
                        c++;
                        continue c;
                    }

                    // Acts as an if: one packet per call, with l advanced so the next call yields
                    // the next layer of the same precinct and component.
                    while (l < layersCount) {
                        Packet packet = createPacket(tileResolution, p, l);
                        l++;
                        return packet;
                    }

                    l = 0;
                    c++;
                }

                c = 0;
                p++;
            }

            r++;
            p = 0;
        }
        return null;
    }

    @Override
    public Packet createPacket(TileResolution tileResolution, int precinctIndex, int layerIndex) {
        Packet packet = new Packet();
        packet.layerNumber = layerIndex;

        for (TileBand tileBand : tileResolution.tileBands) {
            for (CodeBlock codeBlock : tileBand.codeBlocks) {
                if (codeBlock.precinctNumber == precinctIndex) {
                    packet.codeBlocks.add(codeBlock);
                }
            }
        }
        return packet;
    }
}
