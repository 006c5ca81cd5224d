#!/usr/bin/env python3
"""Writes the plainest resources that the Java files under the given folders use and src/main/res lacks.

Usage: tools/resgen.py PART DIR [DIR ...]   (DIRs under src/main/java; PART names the values files)

- layouts: for each R.layout.NAME a class names, a vertical LinearLayout holding the views that the class
  (and its _ViewBinding) looks up or binds, of the type it casts them to;
- ids that no layout holds: values/ids_PART.xml; strings, colours, dimens, arrays, styles, styleables
  (attribute formats from the TypedArray getters) in values/*_PART.xml;
- drawables and mipmaps: a small solid PNG each (one colour a name).
Names that src/main/res already defines are never written again.
"""
import hashlib, os, re, struct, sys, zlib

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(root, "src/main/res")
part, dirs = sys.argv[1], sys.argv[2:]


def java_files(paths):
    for p in paths:
        for d, _, fs in os.walk(os.path.join(root, "src/main/java", p)):
            for f in fs:
                if f.endswith(".java"):
                    yield os.path.join(d, f)


def defined():
    names = {}
    for d, _, fs in os.walk(res):
        kind_dir = os.path.basename(d).split("-")[0]
        for f in fs:
            path = os.path.join(d, f)
            if kind_dir == "values":
                text = open(path, encoding="utf-8").read()
                for tag, name in re.findall(r'<(\w[\w-]*)\s+name="([^"]+)"', text):
                    kind = {"declare-styleable": "styleable", "string-array": "array", "integer-array": "array",
                            "item": None}.get(tag, tag)
                    if tag == "item":
                        m = re.search(r'<item\s+name="%s"\s+type="(\w+)"' % re.escape(name), text)
                        kind = m.group(1) if m else None
                    if kind:
                        names.setdefault(kind, set()).add(name)
                for name in re.findall(r'android:id="@\+id/(\w+)"', text):
                    names.setdefault("id", set()).add(name)
            else:
                names.setdefault(kind_dir, set()).add(f.split(".")[0])
                if f.endswith(".xml"):
                    for name in re.findall(r'"@\+id/(\w+)"', open(path, encoding="utf-8").read()):
                        names.setdefault("id", set()).add(name)
    return names


have = defined()
WIDGETS = {"View", "ViewStub", "SurfaceView", "TextureView"}
ABSTRACT = {"AbsListView": "ListView", "AdapterView": "ListView", "CompoundButton": "CheckBox", "ViewGroup": "FrameLayout",
            "AbsSpinner": "Spinner", "AbsSeekBar": "SeekBar", "ViewAnimator": "ViewFlipper"}
FILL = {"ViewPager", "ListView", "RecyclerView", "WebView", "ScrollView", "NestedScrollView", "FrameLayout", "GridView",
        "ExpandableListView", "BaseViewPager", "SwipeRefreshLayout"}
TEXT = {"TextView", "Button", "EditText", "CheckBox", "RadioButton", "ToggleButton", "Switch", "CheckedTextView",
        "AutoCompleteTextView", "AppCompatTextView"}


def tag_for(type_name, imports, pkg, java_dir):
    simple = type_name.split(".")[-1]
    simple = ABSTRACT.get(simple, simple)
    if "." in type_name and not type_name.startswith("android."):
        return type_name
    fq = imports.get(simple)
    if fq and not fq.startswith("android.widget.") and not fq.startswith("android.view.") and not fq.startswith("android.webkit."):
        return fq
    if os.path.exists(os.path.join(java_dir, simple + ".java")):
        return pkg + "." + simple
    if fq and fq.startswith("android.webkit."):
        return fq
    return simple


layouts, ids, kinds = {}, {}, {}
class_ids, owners = {}, {}
getters = {}
int_arrays = set()
FORMAT = {"getColor": "color", "getColorStateList": "color", "getDimension": "dimension",
          "getDimensionPixelSize": "dimension", "getDimensionPixelOffset": "dimension", "getBoolean": "boolean",
          "getInt": "integer", "getInteger": "integer", "getString": "string", "getText": "string",
          "getFloat": "float", "getResourceId": "reference", "getDrawable": "reference", "getLayoutDimension": "dimension",
          "getFraction": "fraction", "getTextArray": "reference"}
for path in java_files(dirs):
    if path.endswith("_ViewBinding.java"):
        continue
    text = open(path, encoding="utf-8").read()
    binding = path[:-5] + "_ViewBinding.java"
    if os.path.exists(binding):
        text += open(binding, encoding="utf-8").read()
    pkg = (re.search(r"^package\s+([\w.]+);", text, re.M) or [None, ""])[1]
    imports = {i.split(".")[-1]: i for i in re.findall(r"^import\s+([\w.]+);", text, re.M)}
    fields = dict((n, t) for t, n in re.findall(r"\b([A-Z]\w*(?:\.\w+)*)(?:<[^;=()]*>)?\s+(\w+)\s*[;=,)]", text))
    found = {}
    for t, i in re.findall(r"findRequiredViewAsType\(\s*\w+,\s*R\.id\.(\w+),[^;]*?(\w+(?:\.\w+)*)\.class", text):
        found[t] = i
    for i in re.findall(r"(?:findRequiredView|findOptionalView)\(\s*\w+,\s*R\.id\.(\w+)", text):
        found.setdefault(i, "View")
    for i, t in re.findall(r"@BindView\(\s*R2?\.id\.(\w+)\s*\)\s*(?:\w+\s+)*?([A-Z][\w.]*)(?:<[^>]*>)?\s+\w+\s*;", text):
        found[i] = t
    for m in re.finditer(r"(?:\((\w+(?:\.\w+)*)\)\s*)?(?:[\w.()]+\.)?findViewById\(\s*(?:[\w.]*R\.id\.)(\w+)\s*\)", text):
        cast, i = m.group(1), m.group(2)
        if not cast:
            before = text[max(0, m.start() - 120):m.start()]
            a = re.search(r"(\w+)\s*=\s*(?:\(\s*)?$", before)
            cast = fields.get(a.group(1)) if a else None
            d = re.search(r"([A-Z]\w*)\s+\w+\s*=\s*$", before)
            cast = cast or (d.group(1) if d else None)
        if cast and cast[0].isupper():
            found[i] = cast
        else:
            found.setdefault(i, "View")
    for i in re.findall(r"R2?\.id\.(\w+)", text):
        ids.setdefault(i, None)
    java_dir = os.path.dirname(path)
    typed = {i: tag_for(t, imports, pkg, java_dir) for i, t in found.items()}
    class_ids[os.path.basename(path)[:-5]] = typed
    for name in set(re.findall(r"R\.layout\.(\w+)", text)):
        layouts.setdefault(name, {}).update(typed)
        owners.setdefault(name, set()).update(re.findall(r"\bnew\s+(\w+)\s*\(", text))
    for kind in ("string", "color", "dimen", "drawable", "mipmap", "array", "style", "anim", "xml"):
        for name in re.findall(r"R\.%s\.(\w+)" % kind, text):
            kinds.setdefault(kind, set()).add(name)
    for name in re.findall(r"R\.styleable\.(\w+)", text):
        kinds.setdefault("styleable", set()).add(name)
    int_arrays.update(re.findall(r"getIntArray\(\s*R\.array\.(\w+)", text))
    for g, name in re.findall(r"\.(get\w+)\(\s*R\.styleable\.(\w+)", text):
        getters[name] = FORMAT.get(g, "reference")


def color_of(name):
    h = hashlib.md5(name.encode()).digest()
    return "#%02X%02X%02X" % (64 + h[0] % 128, 64 + h[1] % 128, 64 + h[2] % 128)


def words(name):
    return name.replace("_", " ").strip()


def write(path, body):
    full = os.path.join(res, path)
    os.makedirs(os.path.dirname(full), exist_ok=True)
    if os.path.exists(full):
        raise SystemExit("exists: " + full)
    with open(full, "w", encoding="utf-8") as f:
        f.write(body)
    print("wrote", path)


for name, made in owners.items():
    for cls in made:
        for i, tag in class_ids.get(cls, {}).items():
            layouts[name].setdefault(i, tag)
REFRESH = ("SwipeRefreshLayout", "SmartRefreshLayout", "TkPullRefreshLayout")
in_layouts = set()
for name, views in sorted(layouts.items()):
    if name in have.get("layout", ()):
        continue
    rows = []
    refresh = [i for i, t in views.items() if t.split(".")[-1] in REFRESH]
    lists = [i for i, t in views.items() if t.split(".")[-1] in ("RecyclerView", "ListView")]
    nested = {}
    if len(refresh) == 1 and len(lists) == 1:
        nested[refresh[0]] = lists[0]
    for i, tag in sorted(views.items()):
        if i in nested.values():
            continue
        if i in have.get("id", ()) and False:
            continue
        simple = tag.split(".")[-1]
        fill = simple in FILL or simple.endswith("ViewPager") or simple.endswith("ListView") or simple.endswith("RecyclerView")
        h = 'android:layout_height="0dp"\n        android:layout_weight="1"' if fill else 'android:layout_height="wrap_content"'
        extra = '\n        android:text="%s"' % words(i) if simple in TEXT else ""
        if i in nested:
            inner = nested[i]
            in_layouts.add(inner)
            rows.append('    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n        %s>\n\n'
                        '        <%s\n            android:id="@+id/%s"\n            android:layout_width="match_parent"\n'
                        '            android:layout_height="match_parent" />\n    </%s>\n' % (tag, i, h, views[inner], inner, tag))
        else:
            rows.append('    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n        %s%s />\n'
                        % (tag, i, h, extra))
        in_layouts.add(i)
    write("layout/%s.xml" % name, '<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android='
          '"http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n'
          '    android:layout_height="match_parent"\n    android:orientation="vertical">\n\n%s</LinearLayout>\n' % "\n".join(rows))

values = {}
for i in sorted(ids):
    if i not in have.get("id", ()) and i not in in_layouts:
        values.setdefault("ids", []).append('    <item name="%s" type="id" />' % i)
for name in sorted(kinds.get("string", ())):
    if name not in have.get("string", ()):
        values.setdefault("strings", []).append('    <string name="%s">%s</string>' % (name, words(name)))
for name in sorted(kinds.get("color", ())):
    if name not in have.get("color", ()):
        values.setdefault("colors", []).append('    <color name="%s">%s</color>' % (name, color_of(name)))
for name in sorted(kinds.get("dimen", ())):
    if name not in have.get("dimen", ()):
        values.setdefault("dimens", []).append('    <dimen name="%s">12dp</dimen>' % name)
for name in sorted(kinds.get("array", ())):
    if name not in have.get("array", ()):
        tag, item = ("integer-array", "0") if name in int_arrays else ("string-array", words(name))
        values.setdefault("arrays", []).append('    <%s name="%s">\n        <item>%s</item>\n    </%s>' % (tag, name, item, tag))
for name in sorted(kinds.get("style", ())):
    if name not in have.get("style", ()):
        values.setdefault("styles", []).append('    <style name="%s" />' % name)
styleables = {}
for name in sorted(kinds.get("styleable", ())):
    if name in kinds["styleable"] and any(o.startswith(name + "_") for o in kinds["styleable"]):
        styleables.setdefault(name, [])
for name in sorted(kinds.get("styleable", ())):
    owner = max((s for s in styleables if name.startswith(s + "_")), key=len, default=None)
    if owner:
        styleables[owner].append(name[len(owner) + 1:])
attrs_defined = set()
for d, _, fs in os.walk(res):
    for f in fs:
        if f.endswith(".xml") and os.path.basename(d).startswith("values"):
            attrs_defined.update(re.findall(r'<attr\s+name="([^"]+)"\s+format=', open(os.path.join(d, f), encoding="utf-8").read()))
for s, attrs in sorted(styleables.items()):
    if s in have.get("styleable", ()):
        continue
    lines = []
    for a in attrs:
        if a.startswith("android_"):
            lines.append('        <attr name="android:%s" />' % a[len("android_"):])
        elif a in attrs_defined:
            lines.append('        <attr name="%s" />' % a)
        else:
            attrs_defined.add(a)
            lines.append('        <attr name="%s" format="%s" />' % (a, getters.get(s + "_" + a, "reference")))
    values.setdefault("attrs", []).append('    <declare-styleable name="%s">\n%s\n    </declare-styleable>' % (s, "\n".join(lines)))
for kind, lines in values.items():
    write("values/%s_%s.xml" % (kind, part), '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % "\n".join(lines))


def png(path, rgb):
    raw = b"".join(b"\0" + bytes(rgb) * 24 for _ in range(24))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 24, 24, 8, 2, 0, 0, 0)) + \
        chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b"")
    full = os.path.join(res, path)
    os.makedirs(os.path.dirname(full), exist_ok=True)
    open(full, "wb").write(data)
    print("wrote", path)


for kind in ("drawable", "mipmap"):
    for name in sorted(kinds.get(kind, ())):
        if name not in have.get(kind, ()):
            c = color_of(name)
            png("%s/%s.png" % (kind, name), (int(c[1:3], 16), int(c[3:5], 16), int(c[5:7], 16)))
