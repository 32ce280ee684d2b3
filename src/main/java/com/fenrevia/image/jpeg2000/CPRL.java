/*
 * Yields one tile's packets in component, precinct position, resolution, layer order, one per
 * getNextPacket call, which resumes from the counters stored in the fields and returns null once
 * every component is done. The constructor precomputes, per component, each resolution's precinct
 * size scaled onto the component's full-resolution grid. Precinct positions are stepped on that
 * common grid, and each resolution keeps only the positions where one of its precincts begins.
 */
package com.fenrevia.image.jpeg2000;

import java.awt.Rectangle;

public class CPRL implements Progression {

    private final int layersCount;
    private final int componentsCount;
    private final Tile tile;
    /**
     * Per-component scaled precinct sizes and grid bounds, built once by findImagePrecinctInfo and
     * only read afterwards.
     */
    private final ImagePrecinctInfo precinctsSizes;

    /* captures iteration state */
    int layer;
    int resolutionLevel;
    int component;
    int precinctX;
    int precinctY;
    int precinctIndex;

    public CPRL(Info info, int tileIndex) {
        SIZ siz = info.siz;
        this.tile = info.tilesMap.get(tileIndex);
        this.layersCount = tile.cod.nLayers;
        this.componentsCount = siz.nComp;
        this.precinctsSizes = findImagePrecinctInfo(this.tile);
    }

    @Override
    public Packet getNextPacket() {
        TileComponent tileComponent;
        SizeComponentInfo posComponentInfo;
        TileResolution tileResolution;
        Rectangle resolutionImageInfo;
        int maxDecompositions;

        while ( component < componentsCount) {
            tileComponent = tile.components.get(component);
            posComponentInfo = precinctsSizes.components[component];
            maxDecompositions = this.tile.cod.nDecompLevel;
            // Positions are counted in steps of the component's smallest scaled precinct, bounded
            // by its largest precinct count per row and column over all resolutions.
            while (precinctY < posComponentInfo.maxNumHigh) {
                while (precinctX < posComponentInfo.maxNumWide) {
                    r: while (resolutionLevel <= maxDecompositions) {
                        tileResolution = tileComponent.resolutions.get(resolutionLevel);
                        resolutionImageInfo = posComponentInfo.resolutions[resolutionLevel];

                        // A resolution whose precinct does not begin at this grid point is
                        // skipped, so each of its precincts is visited once, at its top-left
                        // corner.
                        if (!hasPrecinctIndex(precinctX, precinctY, resolutionImageInfo, posComponentInfo)) {
                            resolutionLevel++;
                            continue r;
                        }

                        precinctIndex = getPrecinctIndex(precinctX, precinctY, resolutionImageInfo, posComponentInfo, tileResolution);
                        // Acts as an if: it returns the packet for the current layer and advances
                        // layer, so the next call resumes with the same precinct and the following
                        // layer.
                        while (layer < layersCount) {
                            Packet packet = createPacket(tileResolution, precinctIndex, layer);
                            layer++;
                            return packet;
                        }

                        // Each inner counter is reset when its outer one advances, so the next
                        // resolution starts again at layer 0.
                        layer = 0;
                        resolutionLevel++;
                    }

                    resolutionLevel = 0;
                    precinctX++;
                }

                precinctX = 0;
                precinctY++;
            }

            precinctY = 0;
            component++;
        }
        return null;
    }

    @Override
    public Packet createPacket(TileResolution tileResolution, int precinctIndex, int layerIndex) {
        Packet packet = new Packet();
        packet.layerNumber = layerIndex;

        for (TileBand tileBand : tileResolution.tileBands) {
            for (CodeBlock codeBlock : tileBand.codeBlocks) {
                // The same code blocks go into every layer's packet for this precinct; only
                // layerNumber differs.
                if (codeBlock.precinctNumber == precinctIndex) {
                    packet.codeBlocks.add(codeBlock);
                }
            }
        }
        return packet;
    }

    /**
     * Example: with minWidth 32 and a scaled precinct width of 128, px 0, 4 and 8 pass (x is 0,
     * 128 and 256), while px 1 to 3 fail.
     */
    private static boolean hasPrecinctIndex(int px, int py, Rectangle pcRect, SizeComponentInfo componentInfo) {
        int x = px * componentInfo.minWidth;
        int y = py * componentInfo.minHeight;
        //Check if this resolution contains this precinct
        return (x % pcRect.width) == 0 && (y % pcRect.height) == 0 ;
    }

    /**
     * Converts the grid point to a raster index within this resolution: row y/height times the
     * precincts per row, plus column x/width; for example, x 128 with width 128 gives column 1.
     */
    private static int getPrecinctIndex(int px, int py, Rectangle pcRect, SizeComponentInfo componentInfo, TileResolution resolution) {
        int x = px * componentInfo.minWidth;
        int y = py * componentInfo.minHeight;
        return (y / pcRect.height) * resolution.precinctInfo.numPrecinctsWide
                + x / pcRect.width;
    }

    private static ImagePrecinctInfo findImagePrecinctInfo(Tile t) {
        final int nbcomps = t.components.size();
        int minWidth = Integer.MAX_VALUE;
        int minHeight = Integer.MAX_VALUE;
        int maxNumWide=0;
        int maxNumHigh=0;

        SizeComponentInfo[] components = new SizeComponentInfo[nbcomps];

        for (int c = 0; c < nbcomps; c++) {
            TileComponent comp = t.components.get(c);
            int maxDecompositions = t.cod.nDecompLevel;
            Rectangle[] finfo = new Rectangle[maxDecompositions + 1];
            int subWidth = Integer.MAX_VALUE;
            int subHeight = Integer.MAX_VALUE;
            int subMaxNumWide = 0;
            int subMaxNumHigh = 0;
            int width = 1;

            // Walks from the highest resolution down, so the scale factor starts at 1 and doubles
            // per lower level; with two levels and precinct width 32 throughout, hsize is 32, 64
            // and 128 for r 2, 1 and 0.
            for (int r = maxDecompositions; r >= 0; r--) {
                TileResolution res = comp.resolutions.get(r);
                int hsize = width * res.precinctInfo.precinctWidth;
                subWidth = Math.min(subWidth, hsize);
                int vsize = width * res.precinctInfo.precinctHeight;
                subHeight = Math.min(subHeight, vsize);
                subMaxNumWide = Math.max(subMaxNumWide,res.precinctInfo.numPrecinctsWide);
                subMaxNumHigh = Math.max(subMaxNumHigh,res.precinctInfo.numPrecinctsHigh);
                finfo[r] = new Rectangle(hsize, vsize);
                width <<= 1;
            }

            minWidth = Math.min(minWidth, subWidth);
            minHeight = Math.min(minHeight, subHeight);
            maxNumWide = Math.max(maxNumWide,subMaxNumWide);
            maxNumHigh = Math.max(maxNumHigh,subMaxNumHigh);

            SizeComponentInfo info = new SizeComponentInfo();
            info.resolutions = finfo;
            info.minWidth = subWidth;
            info.minHeight = subHeight;
            info.maxNumHigh = subMaxNumHigh;
            info.maxNumWide = subMaxNumWide;

            components[c] = info;
        }

        ImagePrecinctInfo info = new ImagePrecinctInfo();
        info.components = components;

        return info;
    }

    private static class ImagePrecinctInfo {
        SizeComponentInfo[] components;
    }

    private static class SizeComponentInfo {
        Rectangle[] resolutions;

        int minWidth;
        int minHeight;

        int maxNumWide;
        int maxNumHigh;
    }
}
