/*
 * Reads a Wavefront OBJ text resource line by line, collecting positions, texture coordinates and
 * normals into index lists shared by the whole file. Each face is expanded into interleaved
 * eight-float vertices and appended to the list of whichever named part is active at that point.
 * Faces are split into triangles as a fan around their first corner, so every part array holds
 * whole triangles back to back. After reading, each boxed list is copied into a primitive array.
 * renderPart later streams that array to the tessellator one vertex per eight floats, and hasPart
 * lets callers check a name first.
 */
package com.torvavio.client.render;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.IResource;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Minimal Wavefront OBJ loader/renderer. Only the subset we need is read:
 * positions (v), texture coordinates (vt), normals (vn) and faces, grouped per part.
 *
 * <p>Parts are identified by their "g" or "o" name; faces before any group go to "default".
 * Polygons are fan-triangulated and stored as flat vertex arrays.
 */
@SideOnly(Side.CLIENT)
public final class ObjModel {

    /** part name -> flat vertex data (x,y,z,u,v,nx,ny,nz per vertex) */
    private final Map<String, float[]> parts = new HashMap<>();

    /**
     * Private, so instances only come from load, which fills parts before returning.
     */
    private ObjModel() {}

    /**
     * The three index lists span all parts, because OBJ indices count across the whole file. A
     * face that points at an index not yet defined fails in addVertex with an index exception. A
     * malformed number throws NumberFormatException and a short v line throws an array index
     * exception; neither is wrapped in IOException.
     */
    public static ObjModel load(ResourceLocation location) throws IOException {
        List<float[]> positions = new ArrayList<>();
        List<float[]> uvs = new ArrayList<>();
        List<float[]> normals = new ArrayList<>();
        // part name -> flat list of vertices (each vertex: x,y,z,u,v,nx,ny,nz)
        Map<String, List<Float>> partData = new HashMap<>();
        // Stays null until a g, o or f line, so a file with no faces yields a model with no parts.
        List<Float> current = null;

        // Try-with-resources closes the reader and the resource even when parsing throws midway.
        try (IResource resource = Minecraft.func_71410_x().func_110442_L().func_110536_a(location);
             BufferedReader reader = new BufferedReader(new InputStreamReader(resource.func_110527_b(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] tok = line.trim().split("\\s+");
                // Blank lines and one-token lines are skipped; comment lines such as "# x" have
                // two tokens and fall through to the default case.
                if (tok.length < 2) continue;
                switch (tok[0]) {
                    case "v":
                        positions.add(new float[]{Float.parseFloat(tok[1]), Float.parseFloat(tok[2]), Float.parseFloat(tok[3])});
                        break;
                    case "vt":
                        // Flip V: OBJ V runs bottom-up, while the texture space runs top-down.
                        uvs.add(new float[]{Float.parseFloat(tok[1]), 1.0f - Float.parseFloat(tok[2])});
                        break;
                    case "vn":
                        normals.add(new float[]{Float.parseFloat(tok[1]), Float.parseFloat(tok[2]), Float.parseFloat(tok[3])});
                        break;
                    case "g":
                    case "o":
                        // Only the first name token is used. A repeated name reopens the same
                        // list, so its later faces append to the earlier ones.
                        current = partData.computeIfAbsent(tok[1], k -> new ArrayList<>());
                        break;
                    case "f":
                        if (current == null) {
                            current = partData.computeIfAbsent("default", k -> new ArrayList<>());
                        }
                        // fan triangulation of the face polygon
                        for (int i = 2; i + 1 < tok.length; i++) {
                            addVertex(current, tok[1], positions, uvs, normals);
                            addVertex(current, tok[i], positions, uvs, normals);
                            addVertex(current, tok[i + 1], positions, uvs, normals);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        ObjModel model = new ObjModel();
        // HashMap order does not matter here, because each part is looked up by name at render
        // time.
        for (Map.Entry<String, List<Float>> e : partData.entrySet()) {
            float[] data = new float[e.getValue().size()];
            for (int i = 0; i < data.length; i++) data[i] = e.getValue().get(i);
            model.parts.put(e.getKey(), data);
        }
        return model;
    }

    private static void addVertex(List<Float> out, String spec, List<float[]> positions,
                                   List<float[]> uvs, List<float[]> normals) {
        // "3/1/2" uses all three indices, while "3//2" splits to ["3","","2"] and so gets UV (0,0)
        // with normal 2. Plain "3" gets UV (0,0) and an upward normal (0,1,0).
        String[] idx = spec.split("/");
        float[] p = positions.get(index(idx[0], positions.size()));
        float[] t = idx.length > 1 && !idx[1].isEmpty() ? uvs.get(index(idx[1], uvs.size())) : new float[]{0, 0};
        float[] n = idx.length > 2 && !idx[2].isEmpty() ? normals.get(index(idx[2], normals.size())) : new float[]{0, 1, 0};
        out.add(p[0]); out.add(p[1]); out.add(p[2]);
        out.add(t[0]); out.add(t[1]);
        out.add(n[0]); out.add(n[1]); out.add(n[2]);
    }

    /** OBJ indices are 1-based, possibly negative (relative). */
    private static int index(String s, int count) {
        // With count 10, "1" maps to 0 and "-1" maps to 9, the last entry defined so far. "0" maps
        // to 10, which is out of range and makes the caller's get throw.
        int i = Integer.parseInt(s);
        return i > 0 ? i - 1 : count + i;
    }

    public boolean hasPart(String name) {
        return parts.containsKey(name);
    }

    public void renderPart(String name) {
        // Unknown part names draw nothing and do not touch the tessellator.
        float[] d = parts.get(name);
        if (d == null) return;
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();
        buf.func_181668_a(4 /* GL_TRIANGLES */, DefaultVertexFormats.field_181710_j);
        // each vertex stored as x,y,z,u,v,nx,ny,nz (8 floats); faces were fan-triangulated at
        // load time, so consecutive triples are triangles
        for (int i = 0; i < d.length; i += 8) {
            // Position, texture, then normal per vertex must stay in the order the vertex format
            // begun on the previous line expects.
            buf.func_181662_b(d[i], d[i + 1], d[i + 2])
               .func_187315_a(d[i + 3], d[i + 4])
               .func_181663_c(d[i + 5], d[i + 6], d[i + 7])
               .func_181675_d();
        }
        tess.func_78381_a();
    }
}
