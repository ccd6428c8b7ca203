/*
 * Reads sheet plists into a table of frames keyed by frame name, reached through the single static
 * instance. load builds the plist and image paths under the scene's plist folder for a slot and
 * page. parseSheet reads the plist's first top-level dict: its first child dict holds the sheet
 * size and its second holds the frames. parseFrames stores one PlistFrame per frame, and all of
 * them point at one new SheetInfo. Every loaded sheet shares the one map, so a later sheet that
 * reuses a frame name replaces the earlier entry.
 */
package com.melverio.app.sprite;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import com.melverio.util.XmlDocumentLoader;

public class PlistParser {
    public static PlistParser instance = new PlistParser();
    private HashMap frames = new HashMap();

    private SheetInfo parseSize(Element e) {
        SheetInfo sheet = new SheetInfo();
        ArrayList list = childElements(e, null);
        String w = null;
        String h = null;

        // Plist dict children alternate key and value, so indexes 1 and 3 hold the values. For the
        // children width, 64, height, 32 the first key is width, which gives w = 64 and h = 32.
        if (getText((Element) list.get(0)).equals("width")) {
            // width entry comes first
            w = getText((Element) list.get(1));
            h = getText((Element) list.get(3));
        } else {
            // height entry comes first
            w = getText((Element) list.get(3));
            h = getText((Element) list.get(1));
        }

        sheet.width = Integer.parseInt(w);
        sheet.height = Integer.parseInt(h);
        return sheet;
    }

    private ArrayList childElements(Element e, String name) {
        ArrayList list = new ArrayList();

        NodeList nodes = e.getChildNodes();
        int c = nodes.getLength();
        for (int i = 0; i < c; i++) {
            Node node = nodes.item(i);
            if (node instanceof Element) {
                Element el = (Element) node;
                // A null name keeps every element child. Text and comment nodes, such as
                // whitespace, are always dropped.
                if (name == null || name.equals(el.getTagName())) {
                    list.add(el);
                }
            }
        }

        return list;
    }

    private void parseSheet(String fileName, String pngFile, int slot, int page) {
        try {
            Document doc = XmlDocumentLoader.load(fileName);
            Element e = doc.getDocumentElement();
            ArrayList dicts = childElements(e, "dict");
            // Only the first top-level dict is read, and its first two child dicts are taken by
            // position.
            ArrayList list = childElements((Element) (dicts.get(0)), "dict");

            SheetInfo sheet = parseSize((Element) list.get(0));
            sheet.file = pngFile;
            sheet.textureSlot = slot;
            sheet.pageIndex = page;
            parseFrames((Element) list.get(1), sheet);
        } catch (Exception ex) {
            throw new java.lang.Error(ex);
        }
    }

    private void parseFrames(Element e, SheetInfo sheet) {
        ArrayList list = childElements(e, null);
        int c = list.size();

        // The children pair a key that holds the frame name with that frame's dict, hence the step
        // of two.
        for (int i = 0; i < c; i += 2) {
            PlistFrame frame = new PlistFrame();
            frame.sheet = sheet;
            frame.name = getText((Element) list.get(i));
            ArrayList infos = childElements((Element) list.get(i + 1), null);
            // Exactly 16 children, eight key and value pairs, are read for each frame. Keys not
            // listed below are ignored, and a frame with fewer than 16 children throws.
            for (int j = 0; j < 16; j += 2) {
                if (getText((Element) infos.get(j)).equals("height")) {
                    frame.height = Integer.parseInt(getText((Element) infos.get(j + 1)));
                } else if (getText((Element) infos.get(j)).equals("offsetX")) {
                    frame.offsetX = Float.parseFloat(getText((Element) infos.get(j + 1)));
                } else if (getText((Element) infos.get(j)).equals("offsetY")) {
                    frame.offsetY = Float.parseFloat(getText((Element) infos.get(j + 1)));
                } else if (getText((Element) infos.get(j)).equals("originalHeight")) {
                    frame.originalHeight = Integer.parseInt(getText((Element) infos.get(j + 1)));
                } else if (getText((Element) infos.get(j)).equals("originalWidth")) {
                    frame.originalWidth = Integer.parseInt(getText((Element) infos.get(j + 1)));
                } else if (getText((Element) infos.get(j)).equals("width")) {
                    frame.width = Integer.parseInt(getText((Element) infos.get(j + 1)));
                } else if (getText((Element) infos.get(j)).equals("x")) {
                    frame.x = Integer.parseInt(getText((Element) infos.get(j + 1)));
                } else if (getText((Element) infos.get(j)).equals("y")) {
                    frame.y = Integer.parseInt(getText((Element) infos.get(j + 1)));
                }
            }

            frames.put(frame.name, frame);
        }

    }

    private String getText(Element e) {

        // Joins the trimmed data of direct text children only; nested elements add nothing.
        String s = "";
        NodeList nodes = e.getChildNodes();
        int c = nodes.getLength();
        for (int i = 0; i < c; i++) {
            Node node = nodes.item(i);
            if (node instanceof Text) {
                Text textNode = (Text) node;
                s += textNode.getData().trim();
            }
        }
        return s;
    }

    public PlistFrame getFrame(String name) {
        // Returns null for a name that no loaded sheet defines.
        return (PlistFrame) frames.get(name);
    }

    public void load(Scene resources, int slot, int page, String png, String plistFile) {
        String pngPath = resources.buildPath(slot, page)+"plist/"+png;
        String plistPath = resources.buildPath(slot, page)+"plist/"+plistFile;
        parseSheet(plistPath, pngPath, slot,page);
    }
}
