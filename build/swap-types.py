#!/usr/bin/env python3
"""Build step after aapt: gives two resource types each other's type id in the linked resources.

Debian's aapt (v1) insists that `attr` is the first type (0x7f01), while the code's numeric ids put
`anim` there (0x7f01xxxx) and leave 0x7f04 free for `attr`. aapt links with anim pinned at the free
type id; this step then swaps the two ids everywhere they are written: the type string pool, the type
and type-spec chunks, every reference and attribute in resources.arsc and in the compiled XML files
of the package, and the generated R classes.

usage: swap-types.py RESOURCES_AP_ R_SOURCE_DIR TYPE_A TYPE_B   (type ids in hex, e.g. 01 04)
"""
import os
import re
import struct
import sys
import zipfile

REFERENCE_TYPES = (0x01, 0x02, 0x07, 0x08)


def main():
    ap, r_dir, a, b = sys.argv[1], sys.argv[2], int(sys.argv[3], 16), int(sys.argv[4], 16)
    prefix = {0x7f00 | a: 0x7f00 | b, 0x7f00 | b: 0x7f00 | a}

    def swap(v):
        return (prefix[v >> 16] << 16) | (v & 0xFFFF) if (v >> 16) in prefix else v

    def swap_u32(buf, off):
        struct.pack_into("<I", buf, off, swap(struct.unpack_from("<I", buf, off)[0]))

    def swap_value(buf, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
        if buf[off + 3] in REFERENCE_TYPES:
            swap_u32(buf, off + 4)

    def fix_type_chunk(buf, off):
        header_size, size = struct.unpack_from("<HI", buf, off + 2)
        count, entries_start = struct.unpack_from("<II", buf, off + 12)
        for i in range(count):
            rel = struct.unpack_from("<I", buf, off + header_size + 4 * i)[0]
            if rel == 0xFFFFFFFF:
                continue
            e = off + entries_start + rel
            entry_size, flags = struct.unpack_from("<HH", buf, e)
            if flags & 0x0001:  # complex: ResTable_map_entry + ResTable_map[]
                swap_u32(buf, e + 8)
                n = struct.unpack_from("<I", buf, e + 12)[0]
                m = e + entry_size
                for _ in range(n):
                    swap_u32(buf, m)
                    swap_value(buf, m + 4)
                    m += 12
            else:
                swap_value(buf, e + entry_size)

    def fix_package(buf, off):
        header_size, size = struct.unpack_from("<HI", buf, off + 2)
        type_strings = struct.unpack_from("<I", buf, off + 268)[0]
        pool = off + type_strings
        count = struct.unpack_from("<I", buf, pool + 8)[0]
        if max(a, b) <= count:  # type names: index id-1 names type id
            oa, ob = pool + 28 + 4 * (a - 1), pool + 28 + 4 * (b - 1)
            va, vb = struct.unpack_from("<I", buf, oa)[0], struct.unpack_from("<I", buf, ob)[0]
            struct.pack_into("<I", buf, oa, vb)
            struct.pack_into("<I", buf, ob, va)
        c = off + header_size
        while c < off + size:
            kind, _, csize = struct.unpack_from("<HHI", buf, c)
            if kind in (0x0201, 0x0202):
                if buf[c + 8] in (a, b):
                    buf[c + 8] = b if buf[c + 8] == a else a
                if kind == 0x0201:
                    fix_type_chunk(buf, c)
            c += csize

    def fix_arsc(data):
        buf = bytearray(data)
        c = struct.unpack_from("<H", buf, 2)[0]
        while c < len(buf):
            kind, _, csize = struct.unpack_from("<HHI", buf, c)
            if kind == 0x0200:
                fix_package(buf, c)
            c += csize
        return bytes(buf)

    def fix_xml(data):
        buf = bytearray(data)
        c = struct.unpack_from("<H", buf, 2)[0]
        while c < len(buf):
            kind, header_size, csize = struct.unpack_from("<HHI", buf, c)
            if kind == 0x0180:  # resource map
                for o in range(c + header_size, c + csize, 4):
                    swap_u32(buf, o)
            elif kind == 0x0102:  # start element
                ext = c + header_size
                start, attr_size, n = struct.unpack_from("<HHH", buf, ext + 8)
                for i in range(n):
                    swap_value(buf, ext + start + i * attr_size + 12)
            elif kind == 0x0104:  # CDATA
                swap_value(buf, c + header_size + 4)
            c += csize
        return bytes(buf)

    tmp = ap + ".tmp"
    with zipfile.ZipFile(ap) as zin, zipfile.ZipFile(tmp, "w") as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == "resources.arsc":
                data = fix_arsc(data)
            elif data[:2] == b"\x03\x00":
                data = fix_xml(data)
            zout.writestr(info, data)
    os.replace(tmp, ap)

    pattern = re.compile(r"0x7f(%02x|%02x)([0-9a-f]{4})" % (a, b))
    for root, _, files in os.walk(r_dir):
        for f in files:
            p = os.path.join(root, f)
            with open(p) as fh:
                text = fh.read()
            text = pattern.sub(lambda m: "0x7f%02x%s" % (b if int(m.group(1), 16) == a else a, m.group(2)), text)
            with open(p, "w") as fh:
                fh.write(text)


main()
